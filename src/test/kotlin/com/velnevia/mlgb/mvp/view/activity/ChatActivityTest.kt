/*
 * Checks the group chat screen for room_group_1 against ImServer and the backend. The title must
 * carry the member count, and the member strip must list ImServer's members in the same order,
 * with the first one's user name shown. The room line must appear. A text sent from the screen
 * must land in the group's history with the signed-in user as its sender.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMTextElem
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `the group chat shows its members and the room it names, and a text goes to the group`() {
        val chat = Chats.open<ChatActivity>(Chats.start("13900007001"), "room_group_1")
        // The title is built from the member count, so the expected value comes from ImServer's
        // own list rather than a fixed number.
        Backend.idleUntil { chat.findViewById<TextView>(R.id.tv_title).text == "隔壁室友(${ImServer.members("room_group_1").size})" }
        val members = chat.findViewById<RecyclerView>(R.id.rcy_near_member)
        assertEquals(ImServer.members("room_group_1").map { it.user }, HomeScreens.shown<ChatRoomInfo>(members).map { it.identifier })
        assertEquals("隔壁小王", HomeScreens.shown<ChatRoomInfo>(members)[0].userName)
        assertTrue(Navigate.item(members, 0).isShown)
        Backend.idleUntil { chat.findViewById<TextView>(R.id.tv_room_info).text == "银泰城公寓·合租A房间" }

        chat.findViewById<EditText>(R.id.edit_chat).setText("周末一起打扫楼道吧")
        chat.findViewById<View>(R.id.iv_send).performClick()
        // The input field clears once the send has gone through. history lists the newest message
        // first, so a count of 1 returns the text just sent.
        Backend.idleUntil { chat.findViewById<EditText>(R.id.edit_chat).text.isEmpty() }
        val last = ImServer.history(TIMConversationType.Group, "room_group_1", 1, null)[0]
        assertEquals("周末一起打扫楼道吧", (ImServer.rec(last).elems[0] as TIMTextElem).text)
        assertEquals(ImServer.loginUser(), ImServer.rec(last).sender)
    }
}
