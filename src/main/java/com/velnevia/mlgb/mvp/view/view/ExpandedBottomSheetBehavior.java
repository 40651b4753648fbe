/*
 * Extends BottomSheetBehavior, overriding onInterceptTouchEvent to call the parent implementation and turn a
 * NullPointerException from it into a false result. Every other outcome, including any other
 * exception, passes through unchanged.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// 忽略BottomSheetBehavior处理触摸事件时抛出的空指针异常
public final class ExpandedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public ExpandedBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        boolean handled;
        try {
            handled = super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException e) {
            // A NullPointerException yields false, the same result as a call the parent reports as
            // not handled.
            handled = false;
        }

        return handled;
    }

}
