/*
 * Implements Matisse's ImageEngine by building a fresh RequestBuilder on each call and passing its
 * options, the URI and the target view to ImageLoader.load2. Full-image loads set both target
 * dimensions and high priority. Thumbnail loads set a placeholder and only a width, with no
 * priority. Every request center-crops, and only loadGifImage asks for the GIF image type, while
 * the rest use BITMAP.
 */
package com.velnevia.mlgb.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.zhihu.matisse.engine.ImageEngine;

public final class GlideV4ImageEngine implements ImageEngine {

    /**
     * Reports animated GIF support as true unconditionally.
     */
    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.setSize(resizeX, resizeY);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        builder.setPriority(RequestBuilder.Priority.HIGH);
        ImageOptions options = builder.build().getOptions();
        // Differs from loadImage only in passing the GIF image type.
        ImageLoader.INSTANCE.load2(uri, imageView, options, false, ImageLoader.ImageType.GIF);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.placeholder(placeholder);
        // Only the resize value is given, as the width; the height is left at 0.
        builder.setSize(resize, 0);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        ImageOptions options = builder.build().getOptions();
        // GIF thumbnails are requested as BITMAP, unlike loadGifImage, which requests GIF.
        ImageLoader.INSTANCE.load2(uri, imageView, options, false, ImageLoader.ImageType.BITMAP);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.setSize(resizeX, resizeY);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        builder.setPriority(RequestBuilder.Priority.HIGH);
        ImageOptions options = builder.build().getOptions();
        ImageLoader.INSTANCE.load2(uri, imageView, options, false, ImageLoader.ImageType.BITMAP);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestBuilder builder = RequestBuilder.Companion.create();
        builder.placeholder(placeholder);
        // Builds the same options as loadGifThumbnail; only the callers differ.
        builder.setSize(resize, 0);
        builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
        ImageOptions options = builder.build().getOptions();
        ImageLoader.INSTANCE.load2(uri, imageView, options, false, ImageLoader.ImageType.BITMAP);
    }
}
