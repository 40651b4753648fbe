/*
 * Checks the developer server switch. The first test makes sure DevSettingActivity is exported, so
 * the shell can start it by its component name. The second opens the screen and picks a server
 * from its popup list. The app must then save that server's base URL and a launch config, sign the
 * user out, start LoginActivity and exit the process. A SecurityManager records the exit status
 * instead of letting the exit happen, and the JVM's HTTP proxy properties send the list download
 * to the local server. tearDown undoes both so that later tests in the same JVM run normally.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfigBean
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean
import com.velnevia.mlgb.mvp.model.entity.UokoToken
import com.velnevia.mlgb.testing.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.net.URI
import java.security.Permission

/** Pick a server from the list, probe it, save it as API_SERVICE_INFO, sign out and restart. */
@RunWith(RobolectricTestRunner::class)
class DevSettingActivityTest {
    /**
     * Set from checkExit, and null as long as the activity has not asked to exit.
     */
    private var exitStatus: Int? = null

    @After
    fun tearDown() {
        // Without these resets, the recording security manager and the proxy settings would stay
        // active for every later test in the same JVM.
        System.setSecurityManager(null)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    @Test
    fun aDeveloperReachesItByItsComponentName() {
        // adb shell am start -n com.velnevia.mlgb/.mvp.view.activity.DevSettingActivity: the shell may start only an exported activity
        val app = RuntimeEnvironment.getApplication()
        // unflattenFromString expands the leading dot in the class part against the package name.
        val intent = Intent().setComponent(ComponentName.unflattenFromString("com.velnevia.mlgb/.mvp.view.activity.DevSettingActivity")!!)
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
    }

    @Test
    fun switchesToTheChosenServer() {
        val server = Backend.server
        // The server list comes from config.example over plain http: the JVM's proxy setting sends it to the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The proxy is the loopback address on the port taken from the server's origin, which is
        // where the server from Backend listens.
        System.setProperty("http.proxyPort", URI(server.origin()).port.toString())
        // The activity restarts the process when done; here that exit is only recorded.
        System.setSecurityManager(object : SecurityManager() {
            // Every other check passes, so only the exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                // Throwing from checkExit stops System.exit from ending the test JVM. The activity
                // sees the SecurityException, and the status has already been recorded.
                throw SecurityException("exit $status")
            }
        })
        val tokens = MlgbApplication.appComponent.userTokenManager()
        // The user starts signed in, so the later isLogin check shows that the switch signed them
        // out.
        tokens.updateToken(Gson().fromJson(server.store.issueToken("u1"), UokoToken::class.java))
        val activity = Robolectric.buildActivity(DevSettingActivity::class.java).setup().get()
        lateinit var list: RecyclerView
        // The click is repeated every round until the popup exists and its list shows both
        // entries, because the list only arrives after the download.
        Backend.idleUntil {
            activity.findViewById<android.view.View>(R.id.cl_change_service).performClick()
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            popup != null && popup.contentView.findViewById<RecyclerView>(R.id.rcy_service).also { list = it }.adapter!!.itemCount == 2
        }
        // The test does not lay out the popup's contents, so measure and layout force the
        // RecyclerView to create its rows before they are searched.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val item = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_name).text == "stand-in" }
        item.performClick()
        Backend.idleUntil { exitStatus != null }

        // The exit status must be 0, and the saved base URL, the launch config, the sign-out and
        // LoginActivity as the next started activity must all match the chosen server.
        assertEquals(0, exitStatus)
        assertEquals(server.baseUrl(), SharedPrefs.getObject(activity, "API_SERVICE_INFO", ApiConfigBean::class.java).baseUrl)
        assertNotNull(SharedPrefs.getObject(activity, "LAUNCH_CONFIG", LaunchConfigBean::class.java))
        assertFalse(tokens.isLogin())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
