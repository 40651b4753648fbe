/*
 * Draws a rounded bar under each tab of a navigator and colors the bar at the selected index with
 * selectColor, the rest with unSelectColor. The navigator hands over tab geometry through
 * onPositionDataProvide, and onPageSelected stores the new index and requests a redraw. onDraw
 * then reads both, placing every bar along the bottom edge of the view. Colors, corner radius and
 * line height are plain fields read at the next draw.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shows one fixed bar under every tab rather than one moving bar. The scroll-state and scroll
 * callbacks are empty, so only onPageSelected changes what is drawn.
 */
public final class MyLinePagerIndicator extends View
        implements net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
    /**
     * Gap in pixels between the bars and the view's bottom edge; starts at 0.
     */
    private float bottomMargin;
    /**
     * Index of the bar painted in selectColor; starts at 0, so the first tab is highlighted before
     * any selection arrives.
     */
    private int currentIndex;
    /**
     * Tab geometry from the navigator; onDraw draws nothing while this is null or empty.
     */
    private List<? extends net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData> dataList;
    /**
     * Inset in pixels taken off both ends of each tab's range; starts at 0.
     */
    private float itemPadding;
    private float lineHeight;
    private Paint paint;
    private float roundRadius;
    private final RectF indicatorRect;

    private int selectColor;
    private int unSelectColor;
    private int mode;

    static {
        new Companion(null);
    }

    public MyLinePagerIndicator(Context context) {
        super(context);
        this.indicatorRect = new RectF();
        init(context);
    }

    private void init(Context context) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        // Default bar thickness of 3 dp converted to pixels; setLineHeight replaces it.
        this.lineHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0D);
    }

    @Override
    public void onPositionDataProvide(List<net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData> dataList) {
        // Only stored; the bars appear on the next onDraw, which reads this list on every pass.
        this.dataList = dataList;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab that is already current changes nothing and skips the redraw.
        if (this.currentIndex != position) {
            this.currentIndex = position;
            this.invalidate();
        }

    }

    public final float getLineHeight() {
        return this.lineHeight;
    }

    public final int getMode() {
        return this.mode;
    }

    public final float getRoundRadius() {
        return this.roundRadius;
    }

    public final int getSelectColor() {
        return this.selectColor;
    }

    public final int getUnSelectColor() {
        return this.unSelectColor;
    }

    // Draws a rounded bar under every tab, using the select color for the current one.
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.dataList != null) {
            if (!this.dataList.isEmpty()) {
                int i = 0;

                for (int size = this.dataList.size(); i < size; ++i) {
                    // Position data for tab i, taken from the list the navigator supplied.
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData param =
                            net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData((List) this.dataList, i);
                    // Each bar spans the tab's left-to-right range, shrunk by itemPadding on each side.
                    this.indicatorRect.left = param.mLeft + this.itemPadding;
                    this.indicatorRect.right = param.mRight - this.itemPadding;
                    // Example: view height 40 px, lineHeight 9 px, bottomMargin 0 gives top 31 and
                    // bottom 40, so the bar sits flush on the bottom edge.
                    this.indicatorRect.top = (float) this.getHeight() - this.lineHeight - this.bottomMargin;
                    this.indicatorRect.bottom = (float) this.getHeight() - this.bottomMargin;
                    if (this.currentIndex == i) {
                        this.paint.setColor(this.selectColor);
                    } else {
                        this.paint.setColor(this.unSelectColor);
                    }

                    // roundRadius is used on both axes; at 0 the bar is drawn as a plain
                    // rectangle.
                    canvas.drawRoundRect(this.indicatorRect, this.roundRadius, this.roundRadius, this.paint);
                }
            }
        }

    }

    /**
     * Takes effect only at the next draw, since nothing here calls invalidate.
     */
    public final void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public final void setMode(int mode) {
        // Only 0, 1 and 2 are accepted; any other value throws and leaves mode unchanged.
        if (mode == 2 || mode == 0 || mode == 1) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public final void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public final void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public final void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
