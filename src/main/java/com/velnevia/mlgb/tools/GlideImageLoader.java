/*
 * Displays nine-grid image URLs through the shared library ImageLoader singleton, using the window
 * colour resource as both placeholder and error image.
 */
package com.velnevia.mlgb.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridView;

public final class GlideImageLoader implements NineGridView.ImageLoader {

    public Bitmap getCacheImage(String url) {
        return null;
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        com.velnevia.library.utils.iamgeloader.ImageLoader imageLoader = com.velnevia.library.utils.iamgeloader.ImageLoader.INSTANCE;
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.error(R.color.windows_color);
        builder.placeholder(R.color.windows_color);
        // The remaining arguments are the same fixed values on every call: false, the NORMAL image
        // type and 0.0f.
        imageLoader.loadUrl(url, imageView, builder.build().getOptions(), false, com.velnevia.library.utils.iamgeloader.ImageLoader.ImageType.NORMAL, 0.0f, false);
    }
}
