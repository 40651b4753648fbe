package com.velnevia.library.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a phone number field in the form "138 0000 0000": on every change the digits are grouped
 * 3-4-4 with spaces, and the caret goes to the end.
 */
open class InputTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val digits = s.toString().replace(" ", "")
        val formatted = StringBuilder()
        digits.forEachIndexed { i, c ->
            if (i == 3 || i == 7) formatted.append(' ')
            formatted.append(c)
        }
        if (formatted.toString() != s.toString()) {
            editText.setText(formatted)
            editText.setSelection(formatted.length)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
