/*
 * Carries a success message and a tip message together.
 */
package com.velnevia.mlgb.mvp.model.entity

data class GuideReportResult(
        val success_msg: String,
        val tip_msg: String
)
