/*
 * Builder that animates a view's background from its current colour to a colour resource, then
 * calls a listener. It is created by with(activity, view), configured by duration and color (each
 * returns the same builder), and run by start.
 */
package com.velnevia.library.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Fades a view's background from its current colour to a colour resource, then calls back.
 */
class ViewColorAnimator private constructor(private val activity: Activity, private val view: View) {
    interface OnAnimationEndListener {
        fun onAnimationEnd()
    }

    private var duration = 300L
    private var colorRes = android.R.color.transparent

    fun duration(millis: Long) = apply { duration = millis }

    fun color(colorRes: Int) = apply { this.colorRes = colorRes }

    fun start(listener: OnAnimationEndListener) {
        // A background that is not a ColorDrawable starts from 0, which is fully transparent
        // black.
        val from = (view.background as? ColorDrawable)?.color ?: 0
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, ContextCompat.getColor(activity, colorRes))
        animator.duration = duration
        // Each frame sets a plain colour, which replaces any other background drawable.
        animator.addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = listener.onAnimationEnd()
        })
        animator.start()
    }

    companion object {
        fun with(activity: Activity, view: View) = ViewColorAnimator(activity, view)
    }
}
