/*
 * Robolectric tests that deliver a push-library custom message as a broadcast and check the
 * notification, the chat bookkeeping and what opening the notification starts. push builds a
 * CustomMessage whose extra JSON carries a scheme and chat params. It broadcasts the message to
 * the app's package and idles the main looper so the receiver has run before any check. openLatest
 * builds MainActivity from the newest notification's content intent and drains every activity it
 * starts. The three tests cover a signed-in push, pushes that post nothing, and opening a push
 * while logged out.
 */
package com.velnevia.mlgb.receiver

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.tools.NotificationUtils
import com.velnevia.library.utils.local.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JPushReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the current list of posted notifications.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /** Delivers a custom message as the push host does. */
    private fun push(title: String?, scheme: String) {
        val message = CustomMessage().apply {
            this.title = title
            message = "你的报修已有管家接单"
            // The scheme names the screen the notification should open.
            extra = """{"msg_id": "p1", "scheme": "$scheme", "scheme_params": {"chat_id": "c1"}}"""
        }
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_MESSAGE)
            .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message))
        // The broadcast is handled on the main looper, and idling runs the receiver before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the latest notification; answers the screens MainActivity then starts. */
    private fun openLatest(): List<String> {
        // savedIntent is the intent wrapped by the notification's PendingIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notifications.last().contentIntent).savedIntent).setup().get()
        // The sequence stops at the first null, because each read removes that intent; the result
        // lists every screen MainActivity started, in order.
        return generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    }

    @Test
    fun `a pushed message shows as a notification that opens the screen it names`() {
        Login.asPhone()
        push("服务进度", "TenantsServiceActivity")
        assertEquals("服务进度", shadowOf(notifications.single()).contentTitle)
        // The notification's channel must be registered with the manager; a null channelId also
        // fails here.
        assertNotNull(notifications.single().channelId?.let { app.getSystemService(NotificationManager::class.java).getNotificationChannel(it) })
        assertEquals(listOf(TenantsServiceActivity::class.java.name), openLatest())
    }

    @Test
    fun `chat pushes stay quiet while the app is in front, and untitled ones are dropped`() {
        // Neither push posts a notification: per the test name the chat one is quiet, and the
        // second has a null title.
        push("新消息", "ChatC2CActivity")
        push(null, "TenantsServiceActivity")
        assertTrue(notifications.isEmpty())
        // The quiet chat push still records id 0 under the ChatC2CActivity type.
        assertEquals(listOf(0), NotificationUtils.chatIds[NotificationUtils.Companion.TYPE.ChatC2CActivity])
        // After the two pushes the JPushReceiver prefs value reads 1.
        assertEquals(1, SharedPrefs.getInt2(app, "JPushReceiver", 0))
    }

    @Test
    fun `opening a push logged out asks to log in again`() {
        // The token is cleared before the push; the notification is still opened, but it starts
        // nothing and shows the login_invalid toast.
        MlgbApplication.appComponent.userTokenManager().clearToken()
        push("服务进度", "TenantsServiceActivity")
        assertEquals(emptyList<String>(), openLatest())
        assertEquals(app.getString(R.string.login_invalid), ShadowToast.getTextOfLatestToast())
    }
}
