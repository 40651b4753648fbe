/*
 * Provides independent Activity, Fragment and Context extensions that share no state. They cover
 * launch animations, alert building, opening the app's settings page, fading the window, and
 * checking foreground state and connectivity.
 */
package app.system

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.velnevia.mlgb.mvp.view.view.AlertDialogBuilder
import org.jetbrains.anko.AlertBuilder

/**
 * The scale-up starts from the view's center at zero size; pass the bundle as activity launch
 * options.
 */
val View.scaleOption
    get() = ActivityOptionsCompat.makeScaleUpAnimation(this, width / 2, height / 2, 0, 0).toBundle()

/**
 * Sets the title only when one is given, then the message, then runs init, which can override
 * both; the builder is returned without being shown.
 */
inline fun Context.uAlert(
    messageId: Int,
    titleId: Int? = null,
    noinline init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    val builder = AlertDialogBuilder(this)
    if (titleId != null) builder.titleResource = titleId
    builder.messageResource = messageId
    init?.invoke(builder)
    return builder
}

fun Activity.goSetting() {
    val localIntent = Intent()
    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val data = Uri.fromParts("package", this.packageName, null)
    localIntent.data = data
    // Request code 3 is what onActivityResult receives when the user comes back.
    startActivityForResult(localIntent, 3)
}

fun Activity.dimWindow(from: Float, to: Float) {
    // Fades the window alpha from `from` to `to` over 500 ms; for example, 1f to 0.5f dims the
    // window to half.
    val animator = ValueAnimator.ofFloat(from, to).setDuration(500)
    animator.addUpdateListener { animation ->
        val lp = window.attributes
        // The attributes must be assigned back to the window for the new alpha to take effect.
        lp.alpha = animation.animatedValue as Float
        window.attributes = lp
    }
    animator.start()
}

fun Fragment.goSetting() {
    val localIntent = Intent()
    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package name comes from the host activity, so it is null while the fragment is detached.
    val data = Uri.fromParts("package", this.activity?.packageName, null)
    localIntent.data = data
    startActivityForResult(localIntent, 3)
}

fun Context.isApplicationInBackground(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val taskList = am.getRunningTasks(1)
    if (taskList != null && taskList.isNotEmpty()) {
        val topActivity=taskList[0].topActivity
        // Reports background only when the top task's activity belongs to another package; no task
        // info means false.
        if (topActivity != null && topActivity.packageName != packageName) {
            return true
        }
    }
    return false
}

fun Context.isNetEnabled(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val gprs = manager.allNetworkInfo
    if (gprs != null && gprs.isNotEmpty()) {
        for (networkInfo in gprs) {
            // Returns on the first connected network of any type, not only mobile.
            if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                Log.i("VetUtil", "移动网络已经开启")
                return true
            }
        }
    }
    Log.i("VetUtil", "移动网络还未开启")
    return false
}

fun Context.isWifiConnected(): Boolean {
    val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Looks only at the Wi-Fi network type.
    val wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) {
        Log.i("VetUtil", "Wifi网络连接成功")
        return true
    }
    Log.i("VetUtil", "Wifi网络连接失败")
    return false
}
