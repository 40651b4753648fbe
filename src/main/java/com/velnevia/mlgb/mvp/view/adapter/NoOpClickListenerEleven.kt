/*
 * Click listener whose onClick returns at once, whatever view clicked.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View

object NoOpClickListenerEleven : View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
