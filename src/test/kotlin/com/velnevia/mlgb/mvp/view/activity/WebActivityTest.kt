/*
 * Robolectric tests that open WebActivity through the app's router from a MainActivity and check
 * the URL its WebView loads, the session cookie set for that URL and the page's JavaScript share
 * bridge. open() routes to the URL, follows the started WebActivity and waits until wb_container
 * has a child. It then takes the WebView out of the nested FrameLayout. The signed-in test expects
 * the phone login's session cookie, while the logged-out test clears the token and every cookie
 * first and expects none.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.dialog.ShareDialog
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate.follow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private fun open(url: String): WebView {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MlgbApplication.appComponent.skipTools().skip2Activity(main, url, "活动")
        val web = follow(main, WebActivity::class.java)
        val container = web.findViewById<FrameLayout>(R.id.wb_container)
        // The container is filled after the activity starts, so reading it earlier would find no
        // child.
        Backend.idleUntil { container.childCount > 0 }
        // The WebView is the first child of a FrameLayout inside the container, and these casts
        // depend on exactly that nesting.
        return (container.getChildAt(0) as FrameLayout).getChildAt(0) as WebView
    }

    @Test
    fun `a router link opens the page with the session cookie, and the page's share opens the share dialog`() {
        Backend.pointApp()
        Login.asPhone()
        val url = Backend.server.origin() + "/pages/invite"
        val page = open(url)
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        // The cookie string for the URL must carry the phone login's session value.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("mlgb_session=user-u1"))
        (shadowOf(page).getJavascriptInterface("jsi") as WebActivity.JsBridge)
            .share("""{"title": "邀请好友", "desc": "一起住", "url": "$url"}""")
        // The share call goes straight to the bridge registered as "jsi"; the dialog appears only
        // once the looper runs, hence the wait.
        Backend.idleUntil { ShadowDialog.getLatestDialog() is ShareDialog }
    }

    @Test
    fun `logged out, the page opens without a session cookie`() {
        Backend.pointApp()
        MlgbApplication.appComponent.userTokenManager().clearToken()
        // Clearing cookies as well as the token makes the null check below depend on this test
        // alone.
        CookieManager.getInstance().removeAllCookies(null)
        val url = Backend.server.origin() + "/pages/guest"
        assertEquals(url, shadowOf(open(url)).lastLoadedUrl)
        // getCookie answers null when no cookie is set for the URL.
        assertNull(CookieManager.getInstance().getCookie(url))
    }
}
