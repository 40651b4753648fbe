/*
 * Finds the Activity behind a Context, and shows or hides the soft keyboard.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import org.jetbrains.anko.inputMethodManager

/**
 * Unwraps ContextWrapper layers recursively until an Activity appears; null input, or a chain that
 * ends without an Activity, yields null.
 */
fun findActivity(context: Context?): Activity? {
    if (context is Activity) {
        return context
    }
    if (context is ContextWrapper) {
        val baseContext = context.baseContext
        if (baseContext != null) {
            return findActivity(baseContext)
        }
    }
    return null
}

/**
 * 隐藏软键盘
 */
fun Activity.hideKeyBoard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.windowToken,
        0
    )
}

/**
 * SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
 */
fun Context.showKeyBoard(view: View) {
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}
