/*
 * Supplies image options when invoked, with the loading_room drawable as placeholder and
 * center-crop scaling; unlike the circle avatar provider, it sets no error image and no transform
 * rule.
 */
package com.velnevia.mlgb.mvp.view.adapter

import com.velnevia.library.utils.iamgeloader.ImageOptions
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R

object LoadingImageLoaderProvider : () -> ImageOptions {
    override fun invoke(): ImageOptions {
        val imageOptions = RequestBuilder.create().apply {
            placeholder(R.drawable.loading_room)
            setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
        }.options
        return imageOptions
    }

}
