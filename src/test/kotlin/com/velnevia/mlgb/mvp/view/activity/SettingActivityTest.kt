/*
 * Covers the settings screen: the privacy switch kept in step with the backend's user_setting
 * rows, the launcher icon choice, the auto-play rule and logout. setUp points the app at the test
 * backend before each test. Each test signs in a new user before opening the screen. The first
 * test reaches SettingActivity through the me tab, and the others build it directly with
 * Robolectric.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.suke.widget.SwitchButton
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.tapTo
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Looks the holder up by adapter position. The !! fails the test if that row has not been laid
     * out.
     */
    private fun icon(screen: SettingActivity, position: Int): View =
            screen.findViewById<RecyclerView>(R.id.rcy_change_icon).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun privacyLauncherIconAndLogout() {
        val me = signInNewUser()
        // The seeded value is "True" with a capital letter. The switch still shows as checked, and
        // the value the screen writes back is the lowercase "true".
        seed("user_setting", "user" to me, "name" to "privacy", "value" to "True", "section" to "MLGB")
        val screen = openMeTab().let { tapTo(it, it.findViewById(R.id.tv_setting), SettingActivity::class.java) }
        val privacy = screen.findViewById<SwitchButton>(R.id.sb_privacy)
        Backend.idleUntil { privacy.isChecked }
        // The phone label must equal the phone the backend stores for the signed-in user.
        assertEquals(Backend.server.store.find("user", "id", me)["phone"].asString, screen.findViewById<TextView>(R.id.tv_phone_state).text.toString())

        // A switch already laid out when the stored value comes animates to it and then hands it back
        // to the server; that write is let land (within a second) so that it cannot overtake the toggle's.
        val shown = System.currentTimeMillis()
        Backend.idleUntil { System.currentTimeMillis() - shown > 1_000 || Backend.server.store.where("user_setting", "user", me).any { it["value"].asString == "true" } }
        privacy.isChecked = false
        // Turning the switch off must leave a user_setting row for this user whose value is
        // "false".
        Backend.idleUntil { Backend.server.store.where("user_setting", "user", me).any { it["value"].asString == "false" } }

        // Icon row 1 switches the launcher entry. The package manager must then report
        // icon_christmas enabled and icon_default disabled.
        icon(screen, 1).performClick()
        val pm = screen.packageManager
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(screen, "com.velnevia.mlgb.icon_christmas")))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(screen, "com.velnevia.mlgb.icon_default")))

        screen.findViewById<View>(R.id.tv_login_out).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the positive button before the test checks the login state and
        // whether the screen is finishing.
        ShadowLooper.idleMainLooper()
        assertFalse(MlgbApplication.appComponent.userTokenManager().isLogin())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theIconInUseIsNotSwitchedAgain() {
        signInNewUser()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Row 0 is the icon already in use, so tapping it only shows the already_is_the_icon
        // toast.
        icon(screen, 0).performClick()
        assertEquals(screen.getString(R.string.already_is_the_icon), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachAutoPlayPickSetsItsMode() {
        signInNewUser()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each pair is a dialog choice index and the GlobalConfig mode it must set. Choice 0 gives
        // mode 2 and 2G/3G/4G和WIFI, choice 2 gives mode 0 and 关闭, and choice 1 gives mode 1 and
        // 仅WIFI. The label list is indexed by the choice, not by the mode.
        for ((pick, mode) in listOf(0 to 2, 2 to 0, 1 to 1)) {
            screen.findViewById<View>(R.id.ll_auto_play_config).performClick()
            ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_choices).getChildAt(pick).performClick()
            assertEquals(mode, GlobalConfig.getMode())
            assertEquals(listOf("2G/3G/4G和WIFI", "仅WIFI", "关闭")[pick], screen.findViewById<TextView>(R.id.tv_auto_play_rule).text.toString())
        }
    }
}
