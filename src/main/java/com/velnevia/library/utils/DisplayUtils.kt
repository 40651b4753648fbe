package com.velnevia.library.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Sizes of the device's screen in pixels: the whole screen, and the part the app's windows get
 * (without the system bars).
 */
object DisplayUtils {
    fun getScreenSize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }

    fun getDisplaySize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
        return point
    }
}
