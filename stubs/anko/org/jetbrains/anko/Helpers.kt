/*
 * Stand-in for Anko's small view and service helpers (org.jetbrains.anko); not Anko's code.
 */
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
