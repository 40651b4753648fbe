/*
 * Draws one dot per page in a row and follows the pager only through onPageSelected, so the
 * highlight jumps when a page is chosen and scroll progress is ignored. The view's size depends on
 * the count, the max radius and the spacing, so the max radius and spacing setters ask for a new
 * layout. The colour and min radius setters only redraw, setCircleCount does neither, and
 * notifyDataSetChanged does both.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: the selected dot grows to the max radius and takes the selected
 * colour, the others stay at the min radius; tapping a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    public interface CircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int circleSpacing;
    private int maxRadius;
    private int minRadius;
    private int selected;
    private CircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
    }

    public int getCircleCount() { return circleCount; }

    public void setCircleCount(int count) { circleCount = count; }

    public void setNormalCircleColor(int color) { normalCircleColor = color; invalidate(); }

    public void setSelectedCircleColor(int color) { selectedCircleColor = color; invalidate(); }

    public int getCircleSpacing() { return circleSpacing; }

    public void setCircleSpacing(int spacing) { circleSpacing = spacing; requestLayout(); }

    public void setMaxRadius(int radius) { maxRadius = radius; requestLayout(); }

    public void setMinRadius(int radius) { minRadius = radius; invalidate(); }

    public void setCircleClickListener(CircleClickListener listener) { circleClickListener = listener; }

    private float centerX(int index) {
        // Each dot owns a slot two max radii wide plus the spacing; with no padding, radius 5 and
        // spacing 10, the centres are 5, 25 and 45.
        return getPaddingLeft() + maxRadius + index * (2 * maxRadius + circleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots of max radius 5 with spacing 10 need 30 + 20 = 50 px plus padding; with no
        // dots, only the padding is left.
        int width = getPaddingLeft() + getPaddingRight() + circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * circleSpacing;
        int height = getPaddingTop() + getPaddingBottom() + 2 * maxRadius;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedCircleColor : normalCircleColor);
            // Only the selected dot uses the max radius; a selected index past the count
            // highlights no dot.
            canvas.drawCircle(centerX(i), cy, i == selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, View's own handling applies; with one, this view takes every event.
        if (circleClickListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < circleCount; i++) {
                // Each hit zone reaches half the spacing past its dot and ignores y. Neighbouring
                // zones meet at the midpoint, which goes to the lower index because the first
                // match wins (x 15 in the example above gives dot 0).
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {}

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
