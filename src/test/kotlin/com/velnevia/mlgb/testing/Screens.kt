package com.velnevia.mlgb.testing

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.adapter.ChatListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Moving through the app's screens as a user does. */
object Screens {
    /** The Activity [from] started last, created and shown. */
    fun <T : Activity> next(from: Activity): T {
        Backend.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The row of [position] in [list], laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The chats the chat tab of [main] shows. */
    fun chats(main: MainActivity): List<ChatInfo> =
            (main.findViewById<RecyclerView>(R.id.rcy_chat_list).adapter as? ChatListAdapter)?.data ?: emptyList()

    /** The app started by a new user (its IM account starts with the seeded chats), on its loaded chat list. */
    fun chatList(phone: String): MainActivity {
        Login.asPhone(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.idleUntil { chats(main).size == 2 }
        return main
    }

    /** Taps the chat [chatId] in the chat list and returns the chat screen it opened. */
    fun <T : Activity> openChat(main: MainActivity, chatId: String): T {
        val list = main.findViewById<RecyclerView>(R.id.rcy_chat_list)
        val position = chats(main).indexOfFirst { it.chatId == chatId }
        row(list, position).findViewById<View>(R.id.cl_bg).performClick()
        return next(main)
    }
}
