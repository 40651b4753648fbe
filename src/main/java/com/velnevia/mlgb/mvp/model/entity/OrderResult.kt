/*
 * Carries an optional success message and a required tip message.
 */
package com.velnevia.mlgb.mvp.model.entity

data class OrderResult(
    val success_msg: String?,
    val tip_msg: String
)
