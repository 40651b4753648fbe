/*
 * ViewPager for use inside a vertically scrolling parent. It claims the gesture on touch-down,
 * lets the parent take over on a move only when the finger has gone further vertically than
 * horizontally since the down point, and releases the claim when the gesture ends. With one child
 * or none it behaves as a plain ViewPager.
 */
package com.velnevia.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @description   自定义可使用到ScrollView中的gallery
 */
public final class ChildViewPager extends ViewPager {
    /**
     * Position of the latest event, compared with downPoint on ACTION_UP to detect a tap.
     */
    private PointF currentPoint = new PointF();

    private PointF downPoint = new PointF();

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() <= 1) return super.onTouchEvent(event);

        currentPoint.x = event.getX();
        currentPoint.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();

            //通知其父布局，告诉其，本控件内部消化触摸事件，其父布局及祖宗布局不要瞎插手
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("dasdasdada", "dy:" + downPoint.y + " my:" + event.getY() + "   dx:" + downPoint.x + " mx:" + event.getX());
            //左右滑动，则不拦截触摸事件，上下滑动则拦截触摸事件，让上级布局处理
            if (Math.abs(event.getY() - downPoint.y) - Math.abs(event.getX() - downPoint.x) > 0) {  //上下滑动
                // For example, a down at (100,100) and a move to (110,130) give 30 - 10 > 0, so
                // the parent may intercept and scroll. Equal distances count as horizontal.
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {    //左右滑动
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        //当事件结束时，恢复父布局对触摸事件的拦截
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);

            // An up at exactly the down coordinates is consumed without reaching
            // ViewPager.onTouchEvent.
            if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                return true;
            }
        }

        super.onTouchEvent(event);

        // Returns true for every event so this view keeps receiving the rest of the gesture.
        return true;
    }
}
