/*
 * Fills a traffic-log event with the app version, device id, OS and its version, maker, model,
 * screen size and visit time, then posts it through ApiInstance's main API on an I/O thread
 * without waiting for the answer.
 */
package com.velnevia.mlgb.tools.trafficlog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import io.reactivex.schedulers.Schedulers

/**
 * Posts a traffic-log event (client/netflow_trace) with the app's and the device's details added.
 */
object TrafficLogUtils {
    @SuppressLint("CheckResult")
    fun reportInfo(context: Context?, info: LogDataInfo) {
        info.appVersion = ApiConfig.APP_VERSION
        info.deviceId = ApiConfig.DEVICE_ID
        info.os = "Android"
        info.osVersion = Build.VERSION.RELEASE
        info.manufacturer = Build.MANUFACTURER
        info.model = Build.MODEL
        // A null context, or one without resources, leaves the screen size as the caller set it.
        context?.resources?.displayMetrics?.let {
            info.screenWidth = it.widthPixels
            info.screenHeight = it.heightPixels
        }
        info.visitTime = System.currentTimeMillis().toString()
        // Success is ignored and an error is only written to the debug log, so nothing reaches the
        // caller either way.
        ApiInstance.INSTANCE.mainAPi.saveData(info.copy())
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Log.d("TrafficLogUtils", it.toString()) })
    }
}
