package com.velnevia.mlgb.mvp.view.view.ninegrid

/**
 * One picture of a nine-grid: the small picture the grid cell shows first and the full one.
 */
class ImageInfo {
    var thumbnailUrl: String = ""
    var bigImageUrl: String = ""
    var height: Int = 0

    /** The picture a grid cell shows: the full one, or the small one when there is none. */
    val realUrl: String
        get() = if (bigImageUrl.isEmpty()) thumbnailUrl else bigImageUrl
}
