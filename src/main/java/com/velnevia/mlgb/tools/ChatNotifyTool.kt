/*
 * Posts a fixed "new message" notification on the "chat" channel, built from the application
 * context. Tapping it opens MainActivity through a TaskStackBuilder back stack. On Android O and
 * later the channel is created before each post. Because notifyID stays at 1, each call replaces
 * the notification shown before it.
 */
package com.velnevia.mlgb.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.activity.MainActivity

/**
 * 聊天提示
 */
object ChatNotifyTool {

    /**
     * Passed to notify, so each post with this id replaces the earlier one.
     */
    private var notifyID = 1

    private const val CHAT_CHANNEL_ID = "chat"

    fun showNotify() {

        val builder = NotificationCompat.Builder(MlgbApplication.sApplication, CHAT_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.test)
        builder.setContentTitle(MlgbApplication.sApplication.getString(R.string.app_name))
        builder.setAutoCancel(true)
        builder.setContentText(MlgbApplication.sApplication.getString(R.string.receive_a_new_message))

        val targetIntent = Intent(MlgbApplication.sApplication, MainActivity::class.java)
        targetIntent.putExtra("NOTIFY_TAG", "")

        val stackBuilder = TaskStackBuilder.create(MlgbApplication.sApplication)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(targetIntent)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))

        val notificationManager = MlgbApplication.sApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Re-creating a channel that already exists does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(CHAT_CHANNEL_ID,
                    MlgbApplication.sApplication.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        notificationManager.notify(notifyID, builder.build())
    }

}
