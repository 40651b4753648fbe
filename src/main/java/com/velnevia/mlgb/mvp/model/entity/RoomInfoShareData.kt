/*
 * Bundles share content; thumb defaults to null, so it can be omitted.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.graphics.Bitmap

data class RoomInfoShareData(
    val webPageUrl: String,
    val title: String,
    val description: String,
    val thumb: Bitmap? = null
)
