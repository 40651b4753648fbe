package com.velnevia.mlgb.mvp.view.view.ninegrid.preview

import android.app.Activity
import android.content.Context
import com.velnevia.mlgb.mvp.view.activity.BigImgActivity
import com.velnevia.mlgb.mvp.view.view.ninegrid.ImageInfo
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridAdapter
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridView

/**
 * A tapped picture opens the big-picture gallery of all the grid's pictures at that picture.
 */
class PreviewAdapter(private val activity: Activity, imageInfo: List<ImageInfo>) : NineGridAdapter(activity, imageInfo) {

    override fun onItemClick(context: Context, nineGridView: NineGridView, index: Int) {
        BigImgActivity.launcher.startGallery(activity, ArrayList(getImageInfos().map { it.realUrl }), index)
    }
}
