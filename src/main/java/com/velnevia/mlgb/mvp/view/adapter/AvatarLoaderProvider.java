/*
 * Supplies the avatar ImageOptions: a white oval as both placeholder and error image, center-crop
 * scaling and no extra transformation. NearMemberAdapter hands INSTANCE to a Kotlin lazy, so
 * invoke runs once per adapter.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AvatarLoaderProvider extends Lambda<ImageOptions>
        implements Function0<ImageOptions> {
    public static final AvatarLoaderProvider INSTANCE = new AvatarLoaderProvider();

    AvatarLoaderProvider() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    @Override
    public final ImageOptions invoke() {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.error(com.velnevia.mlgb.R.drawable.shape_white_oval);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        builder.dontTransform();
        builder.placeholder(com.velnevia.mlgb.R.drawable.shape_white_oval);
        return builder.getOptions();
    }
}
