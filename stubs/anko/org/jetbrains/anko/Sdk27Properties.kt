/*
 * Stand-in for Anko's view properties of the sdk27 module (org.jetbrains.anko); not Anko's code.
 * Each property only writes; reading one throws, as there is nothing to read it back from.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.textResource: Int
    get() = noGetter()
    set(v) = setText(v)

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)
