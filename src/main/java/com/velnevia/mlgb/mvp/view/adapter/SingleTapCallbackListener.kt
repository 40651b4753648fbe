/*
 * Double-tap listener that acts only on confirmed single taps, calling the callback with index 0;
 * every method returns false, so no tap event is reported as consumed.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import com.velnevia.mlgb.mvp.view.view.ValueCallback

class SingleTapCallbackListener(private val callback: ValueCallback) : GestureDetector.OnDoubleTapListener {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        callback.accept(0)
        return false
    }
}
