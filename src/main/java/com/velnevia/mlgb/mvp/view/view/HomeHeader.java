/*
 * Acts as a smartrefresh header that holds no children except when its state callback adds a
 * 90-by-90 ImageView showing home_header. That happens on a transition out of the None state, and
 * all children are removed on a later return to None. The remaining callbacks do nothing, and
 * getView hands back this layout itself.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevia.library.utils.iamgeloader.ImageLoader;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.mlgb.R;

/**
 * 自定义头
 */
public final class HomeHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public void setPrimaryColors(int... colors) {
    }

    public int onFinish(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        // Returns a fixed 500 whether success is true or false.
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void onInitialized(com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onReleased(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onStateChanged(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState,
            com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        com.scwang.smartrefresh.layout.constant.RefreshState none = com.scwang.smartrefresh.layout.constant.RefreshState.None;
        // Only a transition whose old state is None adds the image, so each cycle starting from
        // None adds exactly one.
        if (oldState == none) { // 添加头部图片

            Context context = this.getContext();
            ImageView imageView = new ImageView(context);
            // Both sides come from org.jetbrains.anko.DimensionsKt.dip, applied to this header's context and
            // 90.
            imageView.setLayoutParams(new LayoutParams(
                    org.jetbrains.anko.DimensionsKt.dip(this.getContext(), 90),
                    org.jetbrains.anko.DimensionsKt.dip(this.getContext(), 90)
            ));

            ImageLoader imageLoader = ImageLoader.INSTANCE;
            int resx = R.drawable.home_header;
            ImageView target = imageView;
            imageLoader.loadResource(resx, target, RequestBuilder.Companion.create().dontTransform().getOptions());

            this.addView(imageView);

        } else { // 移除布局
            if (newState == none) {
                // Clearing every child on the return to None means the next cycle starts empty and
                // adds a fresh image.
                this.removeAllViews();
            }
        }

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    public View getView() {
        return (View) this;
    }

    public HomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
