package com.velnevia.mlgb.mvp.view.adapter

import android.view.MotionEvent
import android.view.View

class TouchForwardListener(private val gestureDetector: c.g.m.c_2) : View.OnTouchListener {
    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
        gestureDetector.a(p1)
        // Leaves the event unconsumed, so the view's own touch handling still runs.
        return false
    }
}
