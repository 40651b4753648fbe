package com.velnevia.mlgb.mvp.view.view.ninegrid

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * Hands a NineGridView its pictures and the views that show them; a tap on a cell comes to
 * onItemClick.
 */
open class NineGridAdapter(protected val context: Context, private val imageInfo: List<ImageInfo>) {

    fun getImageInfos(): List<ImageInfo> = imageInfo

    open fun createImageView(context: Context): AppCompatImageView =
            AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    open fun onItemClick(context: Context, nineGridView: NineGridView, index: Int) {
    }
}
