/*
 * Reads an EditText's trimmed text and parses it as a Double, with blank input giving 0.0.
 */
package app.system

import android.widget.EditText

fun EditText.toNumberString(): String {
    return text.toString().trim()
}

fun EditText.toDoubleNumber(): Double {
    val number = toNumberString()
    return if (number.isNotEmpty()) number.toDouble() else 0.0
}
