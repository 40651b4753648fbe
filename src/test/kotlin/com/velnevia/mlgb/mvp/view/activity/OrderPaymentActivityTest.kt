/*
 * Pays for a mall service, then follows the trade into the service records and a record's detail.
 * After phone login, OrderPaymentActivity is pushed with {"id": "m1"}, and the test waits for the
 * service name before tapping pay. The trade is left unpaid: the status shows services_unpaid and
 * the pay button turns off. The records list must then show this trade first as "待支付", while the
 * second row opens a detail that is already paid.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.Navigate.follow
import com.velnevia.mlgb.testing.Navigate.pushed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderPaymentActivityTest {
    @Test
    fun `paying for a mall service leaves an unpaid trade, listed first in the records, and a record opens its detail`() {
        Backend.pointApp()
        Login.asPhone()
        val pay = pushed(OrderPaymentActivity::class.java, """{"id": "m1"}""")
        Backend.idleUntil { pay.findViewById<TextView>(R.id.tv_name).text.toString() == "深度保洁" }
        pay.findViewById<View>(R.id.tv_pay).performClick()
        Backend.idleUntil { pay.getString(R.string.services_unpaid) == pay.findViewById<TextView>(R.id.tv_status).text.toString() }
        assertFalse(pay.findViewById<View>(R.id.tv_pay).isEnabled)

        val records = pushed(UokoServiceRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.rcy_history)
        // At least two rows are needed: the new trade and an older one.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        val rows = (0..1).map { Navigate.item(list, it) }
        // The first row pairs the service name in tv_action with its status in tv_status.
        assertEquals(listOf("深度保洁", "待支付"), listOf(R.id.tv_action, R.id.tv_status).map { rows[0].findViewById<TextView>(it).text.toString() })
        rows[1].performClick()
        val detail = follow(records, UokoServiceDetailActivity::class.java)
        // The second row is a trade already paid, so its detail shows "已支付" and an amount with two
        // decimals.
        Backend.idleUntil { detail.findViewById<TextView>(R.id.tv_status).text.toString() == "已支付" }
        assertEquals("¥59.00", detail.findViewById<TextView>(R.id.tv_amount).text.toString())
    }
}
