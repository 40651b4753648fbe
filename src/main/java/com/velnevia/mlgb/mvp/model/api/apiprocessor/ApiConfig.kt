package com.velnevia.mlgb.mvp.model.api.apiprocessor

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.velnevia.library.utils.local.SharedPrefs

/**
 * The backend the app talks to and the headers every request carries.
 */
object ApiConfig {
    var BASE_URL = "https://www.app.example/api/"
    var PASSPORT_URL = "https://passport.app.example/"
    val ELECTRIC_METER_URL get() = BASE_URL + "electric-meter"
    var APP_VERSION = ""
    var DEVICE_ID = ""

    /** Every String field is sent as a header; the token manager sets [authorization]. */
    class Header(var authorization: String? = null)

    val header = Header()

    /** Reads the server saved as API_SERVICE_INFO (DevSettingActivity), the app version and the device id. */
    @SuppressLint("HardwareIds")
    fun initApi(context: Context) {
        SharedPrefs.getObject(context, "API_SERVICE_INFO", ApiConfigBean::class.java)?.let {
            BASE_URL = it.baseUrl
            PASSPORT_URL = it.passport
        }
        APP_VERSION = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        DEVICE_ID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
