/*
 * Groups a background, a description and click display text.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Guider(
        val background: String,
        val desc: String,
        val click_display: String
)
