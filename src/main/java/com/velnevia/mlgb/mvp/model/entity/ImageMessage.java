/*
 * Image chat message that holds either a Bitmap or a URL, chosen by imageState, together with the
 * source width and height. getRealWidth and getRealHeight turn the source size into a display
 * size. getUrl(Context) returns a string for the image in either state and converts the bitmap
 * into a Uri through ImageUtilsKt.toUri. All fields are mutable, so each call recomputes the
 * display size from the current width and height.
 */
package com.velnevia.mlgb.mvp.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.helpers.ImageUtilsKt;

import com.tencent.imsdk.TIMMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageMessage extends ImMessage {
    private Bitmap bitmap;
    private int height;
    private ImageState imageState;
    private int width;
    private String url;

    public ImageMessage(int width, int height, ImageState imageState, TIMMessage timMessage, Bitmap bitmap, String url) {
        super(timMessage);
        this.width = width;
        this.height = height;
        this.imageState = imageState;
        this.bitmap = bitmap;
        this.url = url;
    }

    // Default-argument bridge: bit 16 of mask selects a null bitmap, bit 32 an empty url.
    public ImageMessage(int width, int height, ImageState imageState, TIMMessage timMessage, Bitmap bitmap, String url, int mask, DefaultConstructorMarker marker) {

        this(width, height, imageState, timMessage, (mask & 16) != 0 ? null : bitmap, (mask & 32) != 0 ? "" : url);
    }


    /**
     * A square image does not count as vertical, so it takes the width-driven branch in both size
     * methods.
     */
    private final boolean isVertical() {

        return this.height > this.width;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getHeight() {
        return this.height;
    }

    public final ImageState getImageState() {
        return this.imageState;
    }

    // The longer side is clamped to 180..450, the other side follows the aspect ratio (at least 180).
    public final int getRealHeight() {
        // Each size method calls the other only in the case where the other computes its value
        // directly, which prevents endless mutual recursion; the two isVertical tests must stay in
        // step.
        if (isVertical()) {
            return this.height > 450 ? 450 : this.height < 180 ? 180 : this.height;
        }
        // Example: width 800 and height 600 give a real width of 450 and a real height of 450 *
        // 0.75 = 337. With width and height both 0 the ratio is NaN, which casts to 0 and is then
        // raised to 180.
        double d2 = this.height;
        double d3 = this.width;
        Double.isNaN(d2);
        Double.isNaN(d3);
        double realWidth = getRealWidth();
        Double.isNaN(realWidth);
        int i2 = (int) (realWidth * (d2 / d3));
        return i2 < 180 ? 180 : i2;
    }

    /**
     * Example: width 300 and height 1000 give a real height of 450, then 450 * 0.3 = 135, which is
     * raised to the 180 minimum.
     */
    public final int getRealWidth() {
        if (isVertical()) {
            double d2 = this.width;
            double d3 = this.height;
            Double.isNaN(d2);
            Double.isNaN(d3);
            double realHeight = getRealHeight();
            Double.isNaN(realHeight);
            int i2 = (int) (realHeight * (d2 / d3));
            return i2 < 180 ? 180 : i2;
        }
        return this.width > 450 ? 450 : this.width < 180 ? 180 : this.width;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Returns an empty string rather than null when the bitmap, its Uri or the Uri text is
     * missing. Any state other than BITMAP, including a null imageState, reads the url field.
     */
    public final String getUrl(Context context) {

        if (this.imageState == ImageState.BITMAP) {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                return "";
            }

            Uri bitmapUri = ImageUtilsKt.toUri(bitmap, context);

            if (bitmapUri == null) {
                return "";
            }

            String uriString = bitmapUri.toString();
            if (uriString == null) {
                return "";
            }
            return uriString;
        }
        String str = this.url;

        if (str == null) {
            return "";
        }
        return str;
    }

    public final int getWidth() {
        return this.width;
    }


    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setImageState(ImageState imageState) {
        this.imageState = imageState;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
