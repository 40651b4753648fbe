package com.velnevia.mlgb.testing

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.adapter.ChatListAdapter
import org.robolectric.Robolectric

/** The chat tab, as a user reaches it. */
object Chats {
    /** The chats the chat tab of [main] shows. */
    fun shown(main: MainActivity): List<ChatInfo> =
            (main.findViewById<RecyclerView>(R.id.rcy_chat_list).adapter as? ChatListAdapter)?.data ?: emptyList()

    /** The app started by a new user (its IM account starts with the seeded chats), on its loaded chat list. */
    fun start(phone: String): MainActivity {
        Login.asPhone(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.idleUntil { shown(main).size == 2 }
        return main
    }

    /** Taps the chat [chatId] in the chat list and returns the chat screen it opened. */
    fun <T : Activity> open(main: MainActivity, chatId: String): T {
        val list = main.findViewById<RecyclerView>(R.id.rcy_chat_list)
        Navigate.item(list, shown(main).indexOfFirst { it.chatId == chatId }).findViewById<View>(R.id.cl_bg).performClick()
        return Navigate.next()
    }
}
