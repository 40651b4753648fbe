/*
 * The Function0 that GifView passes to LazyKt.lazy. Each invoke calls
 * RequestBuilder.Companion.create() and returns that builder's options, and all GifViews share the
 * single INSTANCE.
 */
package com.velnevia.library.view;

import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OptionsProvider extends Lambda<ImageOptions> implements Function0<ImageOptions> {
    public static final OptionsProvider INSTANCE = new OptionsProvider();

    OptionsProvider() {
        super(0);
    }

    @Override
    public final ImageOptions invoke() {
        return RequestBuilder.Companion.create().getOptions();
    }
}
