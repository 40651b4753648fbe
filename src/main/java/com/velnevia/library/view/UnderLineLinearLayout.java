package com.velnevia.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical list of steps joined by a line down its left side, from the first step to the last.
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() < 2) {
            return;
        }
        float x = getPaddingLeft() + 16 * getResources().getDisplayMetrics().density;
        canvas.drawLine(x, getChildAt(0).getTop(), x, getChildAt(getChildCount() - 1).getTop(), paint);
    }
}
