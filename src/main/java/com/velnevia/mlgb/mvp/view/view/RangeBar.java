/*
 * Draws a two-thumb bar over count() positions: either the list given to setSteps or every whole
 * number from smallValue to bigValue. Each setter rebuilds the positions and resets the thumbs to
 * both ends. A touch snaps to the nearest position and moves one thumb, and the listeners get
 * values, not indices.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * A price range bar with two thumbs that snap to the given steps (or to whole numbers between the
 * small and big values). Dragging reports the range as it changes; letting go reports the chosen
 * range.
 */
public class RangeBar extends View {
    public interface OnRangeChangedListener {
        void onRangeChanged(float low, float high);
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(float low, float high);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> steps = new ArrayList<>();
    private int smallValue;
    private int bigValue = 100;
    private int lowIndex;
    /**
     * This is -1 until a setter runs. While it is negative, drawing and touches do nothing, and
     * the same holds when bigValue is below smallValue with no steps (small 10 and big 5 give a
     * count of -4).
     */
    private int highIndex = -1;
    private boolean draggingLow;
    private OnRangeChangedListener rangeChangedListener;
    private OnRangeSelectedListener rangeSelectedListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallValue(int value) { smallValue = value; reset(); }

    public void setBigValue(int value) { bigValue = value; reset(); }

    public void setSteps(List<?> values) {
        steps.clear();
        for (Object v : values) steps.add(((Number) v).floatValue());
        reset();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) { rangeChangedListener = listener; }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) { rangeSelectedListener = listener; }

    private int count() {
        // With no steps, small 0 and big 100 give 101 positions, and each position's value is its
        // index.
        return steps.isEmpty() ? bigValue - smallValue + 1 : steps.size();
    }

    private float value(int index) {
        return steps.isEmpty() ? smallValue + index : steps.get(index);
    }

    private void reset() {
        lowIndex = 0;
        highIndex = count() - 1;
        invalidate();
    }

    private float x(int index) {
        // Both ends are inset by a quarter of the height, which is the thumb radius; width 200,
        // height 40, no padding and 3 positions give x values of 10, 100 and 190.
        float left = getPaddingLeft() + getHeight() / 4f, right = getWidth() - getPaddingRight() - getHeight() / 4f;
        return count() < 2 ? left : left + (right - left) * index / (count() - 1);
    }

    private int nearest(float x) {
        int best = 0;
        // Scans every position; on a tie the lower index wins.
        for (int i = 1; i < count(); i++) if (Math.abs(x(i) - x) < Math.abs(x(best) - x)) best = i;
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (highIndex < 0) return;
        float cy = getHeight() / 2f, r = getHeight() / 4f;
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x(0), cy, x(count() - 1), cy, paint);
        paint.setColor(Color.rgb(0xFF, 0xC3, 0x00));
        canvas.drawLine(x(lowIndex), cy, x(highIndex), cy, paint);
        canvas.drawCircle(x(lowIndex), cy, r, paint);
        canvas.drawCircle(x(highIndex), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (highIndex < 0) return false;
        int index = nearest(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb closer by index moves, and the high one moves on a tie. When both
                // thumbs share an index, the low one moves unless that index is 0, so the thumbs
                // can always part. With low at 2 and high at 5, a touch at 3 moves low and a touch
                // at 4 moves high.
                draggingLow = Math.abs(index - lowIndex) < Math.abs(index - highIndex)
                        || (index == lowIndex && index == highIndex && index > 0);
                // fall through: the thumb follows the finger from the first touch
            case MotionEvent.ACTION_MOVE:
                // Each thumb is clamped so low never passes high.
                if (draggingLow) lowIndex = Math.min(index, highIndex);
                else highIndex = Math.max(index, lowIndex);
                invalidate();
                if (rangeChangedListener != null) rangeChangedListener.onRangeChanged(value(lowIndex), value(highIndex));
                return true;
            case MotionEvent.ACTION_UP:
                // Reports the range last reached while moving; the lift point itself isn't
                // snapped.
                if (rangeSelectedListener != null) rangeSelectedListener.onRangeSelected(value(lowIndex), value(highIndex));
                return true;
            default:
                // Other actions are consumed too; a cancel reports no selection.
                return true;
        }
    }
}
