/*
 * Tests the one-to-one chat with steward_li from two sides. texts reads what the screen's
 * ChatAdapter holds, and sent reads what the IM server keeps for the conversation. The two are
 * compared after local sends and after a reply pushed through ImServer. A second test goes through
 * the settings popup to ChatSettingConfigActivity and checks that flipping the notify switch
 * stores a chat_msgflag row for the signed-in user.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.suke.widget.SwitchButton
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMTextElem
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.TextMessage
import com.velnevia.mlgb.mvp.view.adapter.ChatAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class ChatC2CActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Only TextMessage entries are counted, so messages of any other kind in the adapter are left
     * out.
     */
    private fun texts(chat: ChatC2CActivity): List<String> =
            (chat.findViewById<RecyclerView>(R.id.rcy_chat).adapter as ChatAdapter).data.filterIsInstance<TextMessage>().map { it.content }

    /** The texts the IM keeps in the user's chat with the steward, oldest first. */
    private fun sent(): List<String> = ImServer.history(TIMConversationType.C2C, "steward_li", 100, null).reversed()
            .map { (ImServer.rec(it).elems[0] as TIMTextElem).text }

    @Test
    fun `a text goes to the other party, its answer shows, and an empty or blank text is not sent`() {
        val chat = Chats.open<ChatC2CActivity>(Chats.start("13900006001"), "steward_li")
        // The screen opens with the steward's greeting as its only text.
        Backend.idleUntil { texts(chat) == listOf("你好，我是你的管家小李，有事随时找我") }

        // Three sends follow: one with an empty field, one with spaces only and one with real
        // text. The exact history, the greeting plus one message, proves that only the last send
        // reached the IM.
        chat.findViewById<View>(R.id.iv_send).performClick()
        chat.findViewById<EditText>(R.id.edit_chat).setText("   ")
        chat.findViewById<View>(R.id.iv_send).performClick()
        chat.findViewById<EditText>(R.id.edit_chat).setText("厨房水管漏水")
        chat.findViewById<View>(R.id.iv_send).performClick()
        Backend.idleUntil { sent().last() == "厨房水管漏水" }
        assertEquals(listOf("你好，我是你的管家小李，有事随时找我", "厨房水管漏水"), sent())
        // The field must be empty again after the successful send.
        assertEquals("", chat.findViewById<EditText>(R.id.edit_chat).text.toString())

        // A reply from steward_li to the signed-in user arrives as a push, which takes the list
        // from the greeting and the sent text to three entries.
        ImServer.send(TIMConversationType.C2C, "steward_li", ImServer.loginUser(), "明天上午来修")
        Backend.idleUntil { texts(chat).size == 3 }
        assertEquals(listOf("厨房水管漏水", "明天上午来修"), texts(chat).drop(1))
    }

    @Test
    fun `muting a chat in its settings stores the message flag`() {
        val chat = Chats.open<ChatC2CActivity>(Chats.start("13900006002"), "steward_li")
        chat.findViewById<View>(R.id.iv_setting).performClick()
        // The settings icon opens a popup window, found through the application shadow, and its
        // entry leads to the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_open_chat_setting).performClick()
        val settings = Navigate.next<ChatSettingConfigActivity>()
        // toggle flips the switch from its initial state, and the screen saves the change to the
        // backend.
        settings.findViewById<SwitchButton>(R.id.notify_switch_button).toggle(false)
        val me = ImServer.loginUser()
        Backend.idleUntil { Backend.server.store.where("chat_msgflag", "user", me).isNotEmpty() }
        val flag = Backend.server.store.find("chat_msgflag", "user", me)
        // The stored row must name steward_li as the chat id and hold the chat_type and msg_flag
        // values shown, all read as strings.
        assertEquals(listOf("steward_li", "1", "2"), listOf("id", "chat_type", "msg_flag").map { flag.get(it).asString })
    }
}
