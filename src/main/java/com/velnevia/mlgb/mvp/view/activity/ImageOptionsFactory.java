/*
 * Lazily supplies one image-loading option set for avatars: the default avatar placeholder,
 * centre-crop scaling and no extra transformation.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;

final class ImageOptionsFactory implements Function0<ImageOptions> {
    public static final ImageOptionsFactory INSTANCE = new ImageOptionsFactory();


    ImageOptionsFactory() {
    }

    @Override
    public final ImageOptions invoke() {
        RequestBuilder requestBuilder = RequestBuilder.Companion.create();
        requestBuilder.placeholder(R.drawable.avatar_default);
        requestBuilder.build();
        requestBuilder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        requestBuilder.dontTransform();
        // The options are read back only after every setter has run on the same builder, so they
        // carry all three settings.
        return requestBuilder.getOptions();
    }
}
