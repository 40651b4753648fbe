/*
 * Startup task that, on the main thread, installs a TIM offline push listener that shows a chat
 * notification for each offline push. It then registers MiPush when the device manufacturer
 * contains "xiaomi".
 */
package com.velnevia.mlgb.base.startup

import android.os.Build
import android.os.Looper
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMOfflinePushListener
import com.tencent.imsdk.TIMOfflinePushNotification
import com.velnevia.mlgb.tools.ChatNotifyTool
import com.xiaomi.mipush.sdk.MiPushClient
import lib.startup.task.core.StartupTask
import java.util.Locale

class PushInitializer : StartupTask() {

    override fun runOnMainThread() = true

    override fun run() {
        // 仅在主线程设置离线推送监听
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TIMManager.getInstance().setOfflinePushListener(OfflinePushListener)
        }
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale, so
        // "Xiaomi" becomes "xiaomi".
        val manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH)
        if (manufacturer.contains("xiaomi")) {
            MiPushClient.registerPush(mApplication, "MIPUSH_APP_ID", "MIPUSH_APP_KEY")
        }
    }

    private object OfflinePushListener : TIMOfflinePushListener {

        override fun handleNotification(notification: TIMOfflinePushNotification?) {
            // The notification argument is ignored, even when it is null, and the same
            // notification call is made every time.
            ChatNotifyTool.showNotify()
        }

    }

}
