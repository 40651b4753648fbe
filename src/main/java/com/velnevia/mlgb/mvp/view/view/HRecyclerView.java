/*
 * Stops intercepting a gesture once vertical travel from the touch-down point exceeds horizontal
 * travel. Such moves go to the children, and RecyclerView's own intercept logic is skipped for
 * them.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class HRecyclerView extends RecyclerView {
    private float mDownX;
    private float mDownY;

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: /* 0 */
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: /* 2 */
                // Example: a down at (100,100) then a move to (110,140) gives dx 10 and dy 40, so
                // it returns false. A move to (140,110), or any tie, goes on to super.
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // 纵向滑动距离大于横向时不拦截
                if (dx < dy)
                    return false;
                break;
            case MotionEvent.ACTION_UP: /* 1 */
            default:
        }

        return super.onInterceptTouchEvent(ev);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
