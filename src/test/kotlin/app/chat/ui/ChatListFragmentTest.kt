package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `J35 the chat tab lists the user's chats and a hidden chat stays out of it`() {
        val main = Chats.start("13900005001")
        assertEquals(setOf("管家小李", "隔壁室友"), Chats.shown(main).map { it.chatName }.toSet())

        val list = main.findViewById<RecyclerView>(R.id.rcy_chat_list)
        Navigate.item(list, Chats.shown(main).indexOfFirst { it.chatId == "steward_li" }).findViewById<View>(R.id.btn_delete).performClick()
        val me = Backend.server.store.find("user", "phone", "13900005001").get("id").asString
        Backend.idleUntil { Backend.server.store.where("chat_visible", "user", me).isNotEmpty() }
        val hidden = Backend.server.store.find("chat_visible", "user", me)
        assertEquals(listOf("steward_li", "1", "1"), listOf("id", "chat_type", "visible").map { hidden.get(it).asString })

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.idleUntil { Chats.shown(again).map { it.chatId } == listOf("room_group_1") }
    }
}
