/*
 * Passes each touch event to the gesture detector, then returns false so the view goes on handling
 * the touch itself.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.MotionEvent
import android.view.View

class TouchForwardListener(private val gestureDetector: androidx.core.view.GestureDetectorCompat) : View.OnTouchListener {
    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
        gestureDetector.onTouchEvent(p1)
        return false
    }
}
