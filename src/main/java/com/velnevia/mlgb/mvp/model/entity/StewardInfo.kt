/*
 * Groups a category list, a phone string and a room list into one value.
 */
package com.velnevia.mlgb.mvp.model.entity

data class StewardInfo(
        val categories: List<StewardInfoCategory>,
        val phone: String,
        val rooms: List<StewardRoom>
)
