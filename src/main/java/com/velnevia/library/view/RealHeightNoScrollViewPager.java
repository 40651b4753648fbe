package com.velnevia.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A NoScrollViewPager that wraps its content: its height is that of its tallest page.
 */
public class RealHeightNoScrollViewPager extends NoScrollViewPager {
    public RealHeightNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
