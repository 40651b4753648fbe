/*
 * FrameLayout that adds one ImageView child when the gifSrc attribute names a resource. It passes
 * that resource id and lazily built ImageOptions to ImageViewKt.loadImage; without the attribute
 * it stays empty.
 */
package com.velnevia.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnevia.library.R;
import app.ui.view.ImageViewKt;

import com.velnevia.library.utils.iamgeloader.ImageOptions;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * @description 播放Gif动画的 FrameLayout
 */
public final class GifView extends FrameLayout {
    private Integer gifResId;
    /**
     * Holds one ImageOptions per GifView, built by OptionsProvider on the first getValue. Field
     * initializers run after super() and before the constructor body, so the field is ready when
     * the body reads it.
     */
    private final Lazy<ImageOptions> channelCoverOptions = LazyKt.lazy(OptionsProvider.INSTANCE);

    public GifView(Context context) {
        this(context, null, 0);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, 0);
        try {
            // -1 is the default when the attribute is absent, and the check below then skips
            // adding the child.
            gifResId = array.getResourceId(R.styleable.GifView_gifSrc, -1);
        } finally {
            array.recycle();
        }
        if (gifResId != null && gifResId != -1) {
            ImageView imageView = new ImageView(context);
            ImageViewKt.loadImage(imageView, gifResId, getChannelCoverOptions());
            addView(imageView);
        }
    }

    private ImageOptions getChannelCoverOptions() {
        return channelCoverOptions.getValue();
    }
}
