/*
 * Robolectric tests of MainActivity's tab bar, push intents, chat notifications and back handling.
 * open() builds the activity, runs the main looper and collects the CommonPagerTitleView tabs
 * under magic_indicator, so tab indices follow view order. Push tests pass an EXTRAS JSON string
 * that names a scheme and its scheme_params. The notification test sends a message through
 * ImServer after stopping the activity and opens the notification's intent in a new MainActivity.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.imsdk.TIMConversationType
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Depth-first walk: a view that is a tab is returned whole, and only other ViewGroups are
     * searched.
     */
    private fun tabs(view: View): List<CommonPagerTitleView> = when (view) {
        is CommonPagerTitleView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { tabs(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): Pair<MainActivity, List<CommonPagerTitleView>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The looper runs first so posted tab setup has built the indicator before it is walked.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to tabs(activity.findViewById(R.id.magic_indicator)!!)
    }

    @Test
    fun `main screen shows its five tabs and a tap switches the page`() {
        val (activity, tabs) = open()
        val titles = tabs.map { it.findViewById<TextView>(R.id.title_text)!!.text.toString() }
        // The third tab has an empty title. The next test shows it opens a dialog rather than a
        // page.
        assertEquals(listOf(activity.getString(R.string.home), activity.getString(R.string.miao_room), "",
                activity.getString(R.string.near), activity.getString(R.string.my)), titles)
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)!!
        tabs[4].performClick()
        assertEquals(4, pager.currentItem)
        tabs[0].performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun `the other tabs act without switching, rooms opens the room list, chat asks a guest to log in, plus opens the publish menu`() {
        val (activity, tabs) = open()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)!!
        // Tabs 1 and 3 start other screens and tab 2 shows a dialog, and the pager stays at item 0
        // throughout.
        tabs[1].performClick()
        assertEquals(RoomListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tabs[3].performClick()
        // No one is logged in, so the chat tab leads to LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tabs[2].performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun `a push opens the screen it names with its parameters, once logged in`() {
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS",
                """{"msg_id":"m1","scheme":"RoomDetailActivity","notice_img":"","content_img":"","scheme_params":{"id":"r1"}}""")
        // As a guest, the push only shows login_invalid. The same intent after Login.asPhone
        // starts RoomDetailActivity with id r1 taken from scheme_params.
        val guest = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        assertEquals(guest.getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast())
        // Drains every started activity, and none may be RoomDetailActivity.
        assertTrue(generateSequence { shadowOf(guest).nextStartedActivity }.none { it.component?.className == RoomDetailActivity::class.java.name })
        Login.asPhone()
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == RoomDetailActivity::class.java.name }
        assertEquals("r1", opened.getStringExtra("id"))
    }

    @Test
    fun `a chat push opens the chat tab and the chat from a cold start`() {
        Login.asPhone("13900005503")
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS",
                """{"msg_id":"m2","scheme":"ChatC2CActivity","scheme_params":{"chat_id":"steward_li"}}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // From a cold start, a chat push lands on page 3 and then starts the chat named by
        // chat_id.
        assertEquals(3, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
        val chat = Navigate.follow(main, ChatC2CActivity::class.java)
        assertEquals("steward_li", chat.intent.getParcelableExtra<ChatInfo>("CHAT_INFO")!!.chatId)
    }

    @Test
    fun `a chat message while the app is away shows a notification that opens the scrips feed`() {
        Login.asPhone("13900005504")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for both conversations to show before the app goes to the background.
        Backend.idleUntil { Chats.shown(screen.get()).size == 2 }
        // Pausing and then stopping moves the screen away, so the incoming message has to surface
        // as a notification.
        screen.pause().stop()
        ImServer.send(TIMConversationType.C2C, "steward_li", ImServer.loginUser(), "水表读数出来了")
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        Backend.idleUntil { notifications.allNotifications.isNotEmpty() }
        // The saved intent of the notification's PendingIntent starts a fresh MainActivity, which
        // must open on page 1.
        val tapped = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notifications.allNotifications.last().contentIntent).savedIntent).setup().get()
        assertEquals(1, tapped.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun `back exits only when pressed twice`() {
        val (activity, _) = open()
        // The first press only keeps the activity open. The second, with no idling between them,
        // finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
