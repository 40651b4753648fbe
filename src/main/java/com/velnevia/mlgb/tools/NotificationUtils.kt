package com.velnevia.mlgb.tools

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.jpush.android.api.CustomMessage
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.MainActivity

/**
 * Local notifications of pushes. Chat pushes are remembered by the chat screen they open, so that
 * screen clears them when it comes to the front.
 */
class NotificationUtils {
    companion object {
        enum class TYPE { ChatActivity, ChatC2CActivity }

        /** Notification ids shown for each chat screen. */
        val chatIds = HashMap<TYPE, ArrayList<Int>>()

        private const val CHANNEL_ID = "push_messages"

        /** Shows a pushed message; opening it starts MainActivity with the message's extras as EXTRAS. */
        fun sendNotification(context: Context, message: CustomMessage, id: Int) {
            val intent = Intent(context, MainActivity::class.java).putExtra("EXTRAS", message.extra)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT))
            }
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.test)
                .setContentTitle(message.title)
                .setContentText(message.message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        }

        fun clearNotification(context: Context, type: TYPE) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            chatIds.remove(type)?.forEach { manager.cancel(it) }
        }
    }
}
