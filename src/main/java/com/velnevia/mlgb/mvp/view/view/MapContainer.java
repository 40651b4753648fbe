/*
 * Keeps an enclosing NestedScrollView or ViewPager from taking touches meant for this container's
 * children. The setters choose the target. While a target is set, this view never intercepts, and
 * onTouchEvent consumes whatever reaches it.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

/**
 * 触摸时禁止外层NestedScrollView或ViewPager拦截触摸事件，抬起时恢复
 */
public final class MapContainer extends RelativeLayout {
    private NestedScrollView scrollView;
    private ViewPager viewPager;

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = (NestedScrollView) scrollView;
    }

    public void setViewpager(ViewPager viewpager) {
        this.viewPager = (ViewPager) viewpager;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A set scroll view takes precedence. The view pager is used only when no scroll view was
        // set, and with neither set the stock RelativeLayout behaviour applies.
        if (this.scrollView != null) {

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                // Any action other than ACTION_UP, such as a down or a move, repeats the request
                // to disallow interception.
                scrollView.requestDisallowInterceptTouchEvent(true);
            }

            return false;
        } else if (this.viewPager != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                viewPager.requestDisallowInterceptTouchEvent(false);
            } else {
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event that reaches this view keeps the rest of the gesture coming here,
        // even when no child takes it.
        return true;
    }

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
