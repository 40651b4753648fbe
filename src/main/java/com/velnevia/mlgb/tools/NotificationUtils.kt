package com.velnevia.mlgb.tools

import android.app.NotificationManager
import android.content.Context

/**
 * Local notifications of pushes. Chat pushes are remembered by the chat screen they open, so that
 * screen clears them when it comes to the front.
 */
class NotificationUtils {
    companion object {
        enum class TYPE { ChatActivity, ChatC2CActivity }

        /** Notification ids shown for each chat screen. */
        val chatIds = HashMap<TYPE, ArrayList<Int>>()

        fun clearNotification(context: Context, type: TYPE) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            chatIds.remove(type)?.forEach { manager.cancel(it) }
        }
    }
}
