/*
 * EditText that treats a tap on its right compound drawable as a button press and hands it to an
 * optional listener.
 */
package com.velnevia.library.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText whose right compound drawable (android:drawableRight) is a button: a tap on it goes
 * to the right-icon click listener.
 */
class RightButtonEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    interface OnRightIconClickListener {
        fun onClick(editText: RightButtonEditText)
    }

    private var rightIconClickListener: OnRightIconClickListener? = null

    fun setRightIconClickListener(listener: OnRightIconClickListener) {
        rightIconClickListener = listener
    }

    fun setRightIcon(resId: Int) = setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of compoundDrawables is the right drawable, which is null when none is set.
        val icon = compoundDrawables[2]
        // A tap counts when the finger lifts within the icon's width of the right padding edge;
        // for example, width 500, padding 20 and icon 40 accept x of 440 or more.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.bounds.width()) {
            rightIconClickListener?.onClick(this)
            // The event is consumed even when no listener is set.
            return true
        }
        return super.onTouchEvent(event)
    }
}
