/*
 * Turns JPush custom messages into local notifications and logs the SDK's other callbacks.
 * handleCustomMessage reads a running notification id from SharedPrefs. It uses the scheme in the
 * message extras to decide whether and when to notify, records chat ids in
 * NotificationUtils.chatIds, and then stores the next id. Opening a pushed notification reports
 * the open back to JPush and launches MainActivity with the raw extras JSON.
 */
package com.velnevia.mlgb.receiver

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.mvp.model.entity.PushExtras
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.tools.NotificationUtils

import app.system.isApplicationInBackground

class JPushReceiver : JPushMessageReceiver() {

    companion object {
        private const val NOTIFY_TAG: String = "JPushReceiver"
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(NOTIFY_TAG, "[onMessage] $customMessage")

        handleCustomMessage(context, customMessage)
    }

    /**
     * A message missing its title or body is dropped before the id counter is read or advanced.
     */
    private fun handleCustomMessage(context: Context, customMessage: CustomMessage) {
        val title = customMessage.title
        val message = customMessage.message

        if (title == null || message == null) return

        val extraJson = customMessage.extra

        //Notification Id
        var jPushNotificationId = SharedPrefs.getInt2(context, NOTIFY_TAG, 0)
        // The id wraps before it reaches Int.MAX_VALUE, so the stored id + 1 cannot overflow. For
        // example, a stored 2147483646 is used as 0, and 1 is saved.
        if (jPushNotificationId >= 2147483646) jPushNotificationId = 0

        // Without extras, every message is notified. If the extras parse to no scheme, nothing is
        // shown, yet the counter still advances at the end.
        if (extraJson != null && extraJson.isNotEmpty()) {
            val extras = com.google.gson.Gson().fromJson(extraJson, PushExtras::class.java)
            val scheme = extras?.scheme
            if (scheme != null) {
                Log.d(NOTIFY_TAG, "isApplicationInBackground : ${context.isApplicationInBackground()}")

                // Chat schemes notify only when the app is in the background or, in the
                // foreground, when the screen is off.
                if (scheme.contains("ChatActivity") || scheme.contains("ChatC2CActivity")) {
                    if (context.isApplicationInBackground()) {
                        NotificationUtils.sendNotification(context, customMessage, jPushNotificationId)
                    } else {
                        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        if (!powerManager.isScreenOn) NotificationUtils.sendNotification(context, customMessage, jPushNotificationId)
                    }
                    // ChatActivity is tested first. The id is recorded under the chat type even
                    // when no notification was posted.
                    val key = if (scheme.contains("ChatActivity")) {
                        NotificationUtils.Companion.TYPE.ChatActivity
                    } else {
                        NotificationUtils.Companion.TYPE.ChatC2CActivity
                    }
                    // Appends to the list for an existing type, or creates a one-element list for
                    // a new one.
                    if (NotificationUtils.chatIds.containsKey(key)) {
                        NotificationUtils.chatIds[key]?.add(jPushNotificationId)
                    } else {
                        NotificationUtils.chatIds[key] = arrayListOf(jPushNotificationId)
                    }
                } else {
                    NotificationUtils.sendNotification(context, customMessage, jPushNotificationId)
                }
            }
        } else {
            NotificationUtils.sendNotification(context, customMessage, jPushNotificationId)
        }
        // Saved after every path that passes the title and body check, so the next message gets a
        // new id.
        SharedPrefs.putInt(context, NOTIFY_TAG, jPushNotificationId + 1)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Log.e(NOTIFY_TAG, "[onCommandResult] ${cmdMessage!!}")
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(NOTIFY_TAG, "[onNotifyMessageArrived] $message")

        logNotificationMessage(message)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(NOTIFY_TAG, "[onNotifyMessageOpened] $message")

        // Failures while handling the open are caught here, so this callback never throws.
        try {
            handleNotificationOpened(context, message)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * 接收到RegisterID
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        Log.e(NOTIFY_TAG, "[onRegister] ${registrationId!!}")
    }


    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        Log.e(NOTIFY_TAG, "[onNotifyMessageDismiss] ${message!!}")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.e(NOTIFY_TAG, "[onConnected] $isConnected")
    }

    private fun handleNotificationOpened(context: Context, message: NotificationMessage) {
        val notificationExtraJson = message.notificationExtras

        val intent = Intent(context, MainActivity::class.java)

        // Reports the open to JPush with the message id before launching the activity.
        JPushInterface.reportNotificationOpened(context.applicationContext, message.msgId)

        // MainActivity receives the extras JSON unparsed under the "EXTRAS" key.
        intent.putExtra("EXTRAS", notificationExtraJson)

        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun logNotificationMessage(message: NotificationMessage) {
        val messages = message.notificationTitle
        val messagecon = message.notificationContent
        val json = message.notificationExtras

        Log.d(NOTIFY_TAG, " titleText : ${messages.toString()}")
        Log.d(NOTIFY_TAG, "message : ${messagecon.toString()}")
        Log.d(NOTIFY_TAG, "extras : ${json.toString()}")

    }

}
