/*
 * Opens the meter list through the Me tab's electric-meter entry and checks the first card against
 * the backend's house h1. It then checks the copy action, the toast shown when no payment app is
 * installed, and the right toolbar icon, which starts the web page for the electric-meter path.
 * The second test draws the collapse layout into a bitmap canvas and looks for the title among the
 * drawn texts. It then presses the toolbar's navigation button.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.helpers.NumberKt.toTwoDecimal
import com.velnevia.mlgb.R
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ElectricInfoActivityTest {
    @Before
    fun setUp() {
        // Each test starts with the app pointed at the backend and signed in by phone.
        Backend.pointApp()
        Login.asPhone()
    }

    @Test
    fun `my meters show the balance, the Alipay charge copies the meter number and finds no Alipay, the self-pay page opens`() {
        Navigate.meButton("electric-meter")
        val activity = Navigate.next<ElectricInfoActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.rv_electric)
        Backend.idleUntil { list.adapter!!.itemCount > 0 }
        val card = Navigate.item(list, 0)
        val house = Backend.server.store.find("electric_house", "id", "h1")
        assertEquals(house["address"].asString, Navigate.text(card, R.id.tv_address))
        // The expected balance goes through the app's own toTwoDecimal, so the check follows its
        // rounding.
        assertEquals(toTwoDecimal(house["balance"].asDouble), Navigate.text(card, R.id.tv_balance))
        // One tap both copies the meter number and tries to open the payment app. No such app is
        // installed under Robolectric, so the not-installed toast follows.
        card.findViewById<android.view.View>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("M-00081", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.alipay_not_installed), ShadowToast.getTextOfLatestToast())
        activity.findViewById<android.view.View>(R.id.iv_right).performClick()
        // The web screen gets the base URL followed by electric-meter as its WEB_ACTIVITY_URL
        // extra.
        assertEquals(Backend.server.baseUrl() + "electric-meter", Navigate.nextIntent().getStringExtra("WEB_ACTIVITY_URL"))
    }

    @Test
    fun `my meters show the title 我的电表 and a back arrow that closes the screen`() {
        Navigate.meButton("electric-meter")
        val activity = Navigate.next<ElectricInfoActivity>()
        // The canvas is backed by a bitmap, and its shadow records each text drawn onto it, which
        // the next check searches.
        val canvas = Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888))
        activity.findViewById<View>(R.id.collapse_layout).draw(canvas)
        assertTrue((0 until shadowOf(canvas).textHistoryCount).any { shadowOf(canvas).getDrawnTextEvent(it).text == "我的电表" })
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
