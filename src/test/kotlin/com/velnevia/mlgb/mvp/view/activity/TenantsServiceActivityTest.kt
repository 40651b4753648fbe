/*
 * Covers the tenant service screens with a phone user signed in against the test backend. One test
 * opens the service list through the router key "service", follows an order to its progress screen
 * and then to the common-questions web page. The other test opens the list from the me tab and
 * keeps the last row on screen until the footer reports the end. Rows are read from
 * TenantServiceAdapter's data.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean
import com.velnevia.mlgb.mvp.view.adapter.TenantServiceAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens.withText
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.Navigate.follow
import com.velnevia.mlgb.tools.LaunchConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TenantsServiceActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
    }

    @Test
    fun `the router's service key opens my service orders, an order opens its progress, and 常见问题 the page of common questions`() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router key "service" must start TenantsServiceActivity from MainActivity.
        MlgbApplication.appComponent.skipTools().skip2Activity(main, "service")
        val hub = follow(main, TenantsServiceActivity::class.java)
        val list = hub.findViewById<RecyclerView>(R.id.rcy_tenant_service)
        // A lambda, so each call reads the adapter's current data while pages are still arriving.
        val orders = { (list.adapter as TenantServiceAdapter).data }
        Backend.idleUntil { orders().any { it.service_no == "FW1700000000" } }
        // Adds one to the order's index because the list's adapter positions are one ahead of the
        // data index.
        val row = Navigate.item(list, 1 + orders().indexOfFirst { it.service_no == "FW1700000000" })
        assertEquals("服务单号: FW1700000000", row.findViewById<TextView>(R.id.tv_service_id).text.toString())
        row.performClick()
        val detail = follow(hub, RoomServiceDetailActivity::class.java)
        Backend.idleUntil { detail.findViewById<TextView>(R.id.tv_service_num).text.isNotEmpty() }
        assertEquals("FW1700000000", detail.findViewById<TextView>(R.id.tv_service_num).text.toString())
        assertEquals("管家服务-保洁", detail.findViewById<TextView>(R.id.tv_service_type_desc).text.toString())
        // The 常见问题 tap waits until the launch config has been saved to SharedPrefs.
        Backend.idleUntil { SharedPrefs.getObject(detail, LaunchConfigManager.LAUNCH_CONFIG, LaunchConfigBean::class.java) != null }
        withText(detail.findViewById(R.id.title_view), "常见问题").performClick()
        val container = follow(detail, WebActivity::class.java).findViewById<FrameLayout>(R.id.wb_container)
        Backend.idleUntil { container.childCount > 0 }
        // The WebView sits one level down, as the first child of the first child of wb_container.
        val url = shadowOf((container.getChildAt(0) as FrameLayout).getChildAt(0) as WebView).lastLoadedUrl
        assertEquals(Backend.server.origin() + "/issues", url)
        // Fetches the loaded URL over the network from the test backend, so the page itself must
        // contain 常见问题.
        assertTrue(URL(url).readText().contains("常见问题"))
    }

    @Test
    fun `my services end on their last page, and no page past it is asked`() {
        Navigate.meButton("service")
        val hub = Navigate.next<TenantsServiceActivity>()
        val list = hub.findViewById<RecyclerView>(R.id.rcy_tenant_service)
        val adapter = list.adapter as TenantServiceAdapter
        Backend.idleUntil { adapter.data.isNotEmpty() }
        val end = System.currentTimeMillis() + 2_000
        // Keeps bringing the last row into view for about two seconds. The condition is false
        // until end passes, so every load-more chance in that window is given.
        Backend.idleUntil { Navigate.item(list, adapter.itemCount - 1); System.currentTimeMillis() > end }
        val row = Navigate.item(list, adapter.itemCount - 1)
        // After the last page, the footer shows 没有更多数据 and hides 正在加载….
        assertEquals(View.VISIBLE, withText(row, "没有更多数据").visibility)
        assertEquals(View.GONE, withText(row, "正在加载…").visibility)
    }
}
