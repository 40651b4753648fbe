/*
 * Kotlin Function0 singleton that builds the image options for detail banners: a skeleton_color
 * placeholder and centre-crop scaling. Passed to LazyKt.lazy, it runs once per adapter, on first
 * use.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

import kotlin.jvm.functions.Function0;

final class DetailImageOptionsFactory implements Function0<ImageOptions> {
    public static final DetailImageOptionsFactory INSTANCE = new DetailImageOptionsFactory();

    @Override
    public ImageOptions invoke() {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.placeholder(R.color.skeleton_color);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        return builder.getOptions();
    }
}
