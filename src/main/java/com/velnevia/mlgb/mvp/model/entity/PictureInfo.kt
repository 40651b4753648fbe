package com.velnevia.mlgb.mvp.model.entity

/**
 * An uploaded picture: its size and the URL it is served from.
 */
data class PictureInfo(val width: Int, val height: Int, val url: String)
