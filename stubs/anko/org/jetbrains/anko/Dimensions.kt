/*
 * Stand-in for Anko's dimension helpers (org.jetbrains.anko, anko-commons); not Anko's code.
 * Converts dp and sp to pixels with the context's display metrics.
 */
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
