/*
 * Stand-in for Anko's resource-based view properties (org.jetbrains.anko, anko-commons); not
 * Anko's code. The colour setters resolve the colour resource with the view's context.
 */
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

var TextView.textColorResource: Int
    get() = noGetter()
    set(v) = setTextColor(ContextCompat.getColor(context, v))

var View.backgroundColorResource: Int
    get() = noGetter()
    set(v) = setBackgroundColor(ContextCompat.getColor(context, v))

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) = setBackground(v)
