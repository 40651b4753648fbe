/*
 * Supplies image options each time it is invoked as a no-argument function: a yellow oval
 * placeholder, white on error, center-crop scaling and no transformation.
 */
package com.velnevia.mlgb.mvp.view.adapter

import com.velnevia.library.utils.iamgeloader.ImageOptions
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R

object CircleAvatarLoaderProvider: () -> ImageOptions {
    override fun invoke(): ImageOptions {
        val imageOptions = RequestBuilder.create().apply {
            placeholder(R.drawable.shape_oval_yellow_be)
            setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
            error(R.color.white)
            dontTransform()
        }.options
        return imageOptions
    }

}
