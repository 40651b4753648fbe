package com.velnevia.library.utils.app

import android.content.Context

/**
 * Facts about the installed app.
 */
object AppUtils {
    fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
