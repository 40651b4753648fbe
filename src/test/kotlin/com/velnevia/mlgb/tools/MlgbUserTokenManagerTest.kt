/*
 * Drives a signed-in session through Robolectric. After the backend expires all access tokens, an
 * API call must still return the same user under a new token. Logging out through the settings
 * screen must then end the stored session, clear the API authorization header and drop the chat
 * server's login.
 */
package com.velnevia.mlgb.tools

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.view.activity.SettingActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Chats
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class MlgbUserTokenManagerTest {
    private val api get() = MlgbApplication.appComponent.apiService()
    private val tokenManager get() = MlgbApplication.appComponent.userTokenManager()

    @Before
    fun setUp() {
        // Runs before each test, so every test starts against the test Backend.
        Backend.pointApp()
    }

    @Test
    fun `an expired token is refreshed on 401, and logging out in the settings ends the session and the chat login`() {
        val main = Chats.start("13900009001")
        val before = tokenManager.uokoToken.access_token
        Backend.server.store.expireAccessTokens()
        // The call succeeds and returns the same user id even though the old token was expired, so
        // the request was answered after a refresh.
        assertEquals(tokenManager.userInfo.id, api.loginUserInfo().blockingFirst().id)
        // A newly built manager is compared, so the check covers the token a new instance reads,
        // not only the component's instance.
        assertNotEquals(before, MlgbUserTokenManager().uokoToken.access_token)

        // Page 4 of the pager holds the settings entry; the test waits until it has a click
        // listener before clicking it.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        val setting = main.findViewById<View>(R.id.tv_setting)
        Backend.idleUntil { setting.hasOnClickListeners() }
        setting.performClick()
        Navigate.next<SettingActivity>().findViewById<View>(R.id.tv_login_out).performClick()
        // The positive button of the confirmation dialog carries out the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { ImServer.loginUser().isEmpty() }
        assertFalse(tokenManager.isLogin())
        // Reads the MLGB preferences directly, so the stored session must be gone, not just the
        // in-memory state.
        assertFalse(MlgbUserTokenManager.isLogin(MlgbApplication.sApplication.getSharedPreferences("MLGB", Context.MODE_PRIVATE)))
        assertNull(ApiConfig.header.authorization)
    }
}
