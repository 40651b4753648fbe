/*
 * Robolectric tests of the chat tab. They sign a user in through Chats.start, drive the list, the
 * settings screens and the mute switch, and check both the rows shown and the records the server's
 * store keeps. Each test signs in with its own phone number. Because requests finish
 * asynchronously, every check on the store or the list loops through Backend.idleUntil instead of
 * asserting at once.
 */
package app.chat.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.suke.widget.SwitchButton
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity
import com.velnevia.mlgb.mvp.view.activity.ChatSettingConfigActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `the chat tab lists the user's chats and a hidden chat stays out of it`() {
        // The user starts with two chats, and the set comparison ignores their order.
        val main = Chats.start("13900005001")
        assertEquals(setOf("管家小李", "隔壁室友"), Chats.shown(main).map { it.chatName }.toSet())

        val list = main.findViewById<RecyclerView>(R.id.rcy_chat_list)
        // The row is picked by its chat id, not by a fixed position, because the order the list
        // shows isn't assumed.
        Navigate.item(list, Chats.shown(main).indexOfFirst { it.chatId == "steward_li" }).findViewById<View>(R.id.btn_delete).performClick()
        val me = Backend.server.store.find("user", "phone", "13900005001").get("id").asString
        // The test waits until the server stores a chat_visible record for this user, then reads
        // it.
        Backend.idleUntil { Backend.server.store.where("chat_visible", "user", me).isNotEmpty() }
        val hidden = Backend.server.store.find("chat_visible", "user", me)
        // The hidden record keeps the deleted chat's id, and its type and visible flags are
        // compared as strings.
        assertEquals(listOf("steward_li", "1", "1"), listOf("id", "chat_type", "visible").map { hidden.get(it).asString })

        // A fresh MainActivity loads the list again and shows only the group chat, so the hide
        // outlives the screen that made it.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.idleUntil { Chats.shown(again).map { it.chatId } == listOf("room_group_1") }
    }

    /** The settings of the chat [chatId], opened from its row: a group chat's button opens them, a one-to-one chat's opens a menu first. */
    private fun settings(main: MainActivity, chatId: String): ChatSettingConfigActivity {
        val chat = Chats.open<Activity>(main, chatId)
        chat.findViewById<View>(R.id.iv_setting).performClick()
        // A one-to-one chat opens as ChatC2CActivity, whose setting icon shows a popup first, and
        // its open-settings entry is clicked through Robolectric's latest popup.
        if (chat is ChatC2CActivity) shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_open_chat_setting).performClick()
        return Navigate.next()
    }

    /** Switches the mute switch of [chatId]'s settings, waits until the stand-in keeps [flag], pulls the chat list and waits for the row's mute mark to [show]. */
    private fun mute(main: MainActivity, chatId: String, settings: ChatSettingConfigActivity, flag: String, show: Int) {
        settings.findViewById<SwitchButton>(R.id.notify_switch_button).toggle(false)
        val me = ImServer.loginUser()
        // lastOrNull takes the latest of this user's msg_flag records for the chat, so an earlier
        // record with an old flag doesn't end the wait.
        Backend.idleUntil { Backend.server.store.where("chat_msgflag", "user", me).lastOrNull { it.get("id").asString == chatId }?.get("msg_flag")?.asString == flag }
        // A pull-to-refresh makes the list fetch the chats again before the row's mark is checked.
        main.findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
        val list = main.findViewById<RecyclerView>(R.id.rcy_chat_list)
        Backend.idleUntil { Navigate.item(list, Chats.shown(main).indexOfFirst { it.chatId == chatId }).findViewById<View>(R.id.ll_no_notice).visibility == show }
    }

    @Test
    fun `muting a chat in its settings marks its row, and un-muting it takes the mark away`() {
        val main = Chats.start("13900005002")
        mute(main, "steward_li", settings(main, "steward_li"), "2", View.VISIBLE)
        // The reopened settings show the switch on, so the muted state holds after the screen is
        // left.
        val again = settings(main, "steward_li")
        assertTrue(again.findViewById<SwitchButton>(R.id.notify_switch_button).isChecked)
        mute(main, "steward_li", again, "0", View.GONE)
    }

    @Test
    fun `a group muted in its settings is marked in the list and its settings show the switch on`() {
        val main = Chats.start("13900005003")
        // This is the same flow for a group chat, whose settings open straight from its button
        // without the popup.
        mute(main, "room_group_1", settings(main, "room_group_1"), "2", View.VISIBLE)
        assertTrue(settings(main, "room_group_1").findViewById<SwitchButton>(R.id.notify_switch_button).isChecked)
    }
}
