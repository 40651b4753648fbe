package app.chat.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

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
        seed("badge", "user" to me, "key" to "service")
        val main = openMeTab()
        Backend.idleUntil { roomButton(main, 1).findViewById<View>(R.id.view_notify).visibility == View.VISIBLE }
        assertEquals("租客小王", main.findViewById<TextView>(R.id.tv_name).text.toString())

        roomButton(main, 1).performClick()
        assertEquals(TenantsServiceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        Backend.idleUntil { roomButton(main, 1).findViewById<View>(R.id.view_notify).visibility != View.VISIBLE }
        assertEquals(0, Backend.server.store.where("badge", "user", me).size)
    }

    @Test
    fun loggedOutTapsOpenLogin() {
        val main = openMeTab()
        assertEquals(main.getString(R.string.click_to_login), main.findViewById<TextView>(R.id.tv_name).text.toString())
        roomButton(main, 0).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNonTenantIsTurnedAwayFromTenantButtons() {
        signInNewUser()
        val main = openMeTab()
        roomButton(main, 0).performClick()
        assertEquals(main.getString(R.string.not_tenant), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theMeTabOpenedAfterTheChatTabsFirstLoadShowsTheUserAndTheButtons() {
        signInNewUser("nickname" to "晚到的租客")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Backend.idleUntil { Chats.shown(main).isNotEmpty() }
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        val buttons = main.findViewById<RecyclerView>(R.id.rcy_room_buttons)
        Backend.idleUntil { buttons.childCount > 0 }
        assertEquals("晚到的租客", main.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
