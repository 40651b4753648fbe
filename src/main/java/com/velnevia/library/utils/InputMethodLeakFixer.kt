/*
 * Sets a private InputMethodManager field, found by name through reflection, to null so the
 * manager drops the reference it holds there. Any Throwable from the lookup or the write is
 * swallowed.
 */
package com.velnevia.library.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Field

object InputMethodLeakFixer {
    private val improves = arrayOf(
        "mLastSrvView"
    )

    private var lastServedViewField: Field? = null
    private var reflectionAvailable: Boolean = true

    fun clearLastServedView(context: Context) {
        if (!reflectionAvailable) return

        val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        for (improve in improves) {
            try {
                if (lastServedViewField == null) {
                    // The Field is looked up once and cached, so later calls and later names in
                    // improves reuse it without another lookup.
                    lastServedViewField = imm.javaClass.getDeclaredField(improve)
                }
                if (null == lastServedViewField) {
                    reflectionAvailable = false
                }
                lastServedViewField?.apply {
                    isAccessible = true
                    set(imm, null)
                }
            } catch (ignored: Throwable) {
            }
        }
    }
}
