package com.velnevia.mlgb.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens, set up, the latest screen of this class that [from] started (waiting for it on the main looper), as the system would. */
fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
    var intent: Intent? = null
    Backend.idleUntil {
        intent = generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull { it.component?.className == screen.name } ?: intent
        intent != null
    }
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** The first view under this one that shows the text. */
fun View.withText(text: String): View = findAll(this).first { it is TextView && it.text.toString() == text }

private fun findAll(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()
