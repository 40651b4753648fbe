/*
 * Robolectric tests of the Me tab, page 4 of the main ViewPager. They seed the test backend with
 * users, badges and follow records, and open the tab signed in, signed out or with expired tokens.
 * They then check the name, the follow counts, the room buttons' badge dots and where the buttons'
 * taps lead. Buttons are reached by adapter position, so the list must be laid out first. The
 * tests wait with Backend.idleUntil before touching a button.
 */
package app.chat.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    private fun roomButton(main: MainActivity, position: Int): View =
            main.findViewById<RecyclerView>(R.id.rcy_room_buttons).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun showsTheUserAndOpensABadgedTenantButton() {
        val me = signInNewUser("nickname" to "租客小王", "is_tenant" to true)
        // The seeded badge keyed service belongs to the button at position 1, whose notify dot the
        // test waits for.
        seed("badge", "user" to me, "key" to "service")
        val main = openMeTab()
        Backend.idleUntil { roomButton(main, 1).findViewById<View>(R.id.view_notify).visibility == View.VISIBLE }
        assertEquals("租客小王", main.findViewById<TextView>(R.id.tv_name).text.toString())

        roomButton(main, 1).performClick()
        assertEquals(TenantsServiceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Opening the service clears the dot on screen and removes every badge record of this user
        // from the store.
        Backend.idleUntil { roomButton(main, 1).findViewById<View>(R.id.view_notify).visibility != View.VISIBLE }
        assertEquals(0, Backend.server.store.where("badge", "user", me).size)
    }

    @Test
    fun loggedOutTapsOpenLogin() {
        val main = openMeTab()
        assertEquals(main.getString(R.string.click_to_login), main.findViewById<TextView>(R.id.tv_name).text.toString())
        // Logged out, the first button opens the login screen instead of its own.
        roomButton(main, 0).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestOpensTheTabWithoutALogout() {
        // The tab is opened with no sign-in step, so the test acts as a guest.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        // The test idles for two seconds of real time, so the tab's late requests have run before
        // it checks that nothing treated the guest as logged out.
        val end = System.currentTimeMillis() + 2_000
        Backend.idleUntil { System.currentTimeMillis() > end }
        assertEquals(main.getString(R.string.click_to_login), main.findViewById<TextView>(R.id.tv_name).text.toString())
        assertFalse(ShadowToast.showedToast(main.getString(R.string.login_invalid)))
        // The sequence takes started activities until there are none left, and none of them may be
        // a MainActivity.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun anExpiredSessionStaysSignedInThroughTheTabsRequests() {
        val me = signInNewUser("nickname" to "续期小张")
        seed("badge", "user" to me, "key" to "service")
        // The server's access tokens expire before the tab opens, so its first requests meet an
        // expired session.
        Backend.server.store.expireAccessTokens()
        val main = openMeTab()
        val tokens = MlgbApplication.appComponent.userTokenManager()
        // The wait ends as soon as the login is lost, so a failed renewal fails at the next assert
        // instead of timing out. Otherwise it waits for both chats and the badge dot.
        Backend.idleUntil { !tokens.isLogin() || Chats.shown(main).size == 2 && roomButton(main, 1).findViewById<View>(R.id.view_notify).visibility == View.VISIBLE }
        // Half a second more of main-looper time lets any late logout land before the login is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(tokens.isLogin())
        assertEquals("续期小张", main.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun showsTheFollowCountsOfTheFollowRecords() {
        val me = signInNewUser()
        seed("follow", "from" to "u1", "to" to me)
        seed("follow", "from" to "u2", "to" to me)
        // Two follows point at the user and one leaves from it, so the fans count reads 2 and the
        // follow count reads 1.
        seed("follow", "from" to me, "to" to "u1")
        val main = openMeTab()
        Backend.idleUntil { main.findViewById<TextView>(R.id.tv_fans_count).text.toString() == main.getString(R.string.me_fans, 2) }
        assertEquals(main.getString(R.string.me_flow, 1), main.findViewById<TextView>(R.id.tv_flow_count).text.toString())
    }

    @Test
    fun aNonTenantIsTurnedAwayFromTenantButtons() {
        signInNewUser()
        val main = openMeTab()
        // Without tenancy, the first button shows a not-tenant toast and starts no activity.
        roomButton(main, 0).performClick()
        assertEquals(main.getString(R.string.not_tenant), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theMeTabOpenedAfterTheChatTabsFirstLoadShowsTheUserAndTheButtons() {
        signInNewUser("nickname" to "晚到的租客")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Me tab is opened only after the chat tab has loaded its chats, and it must still
        // fill its buttons and show the name.
        Backend.idleUntil { Chats.shown(main).isNotEmpty() }
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        val buttons = main.findViewById<RecyclerView>(R.id.rcy_room_buttons)
        Backend.idleUntil { buttons.childCount > 0 }
        assertEquals("晚到的租客", main.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
