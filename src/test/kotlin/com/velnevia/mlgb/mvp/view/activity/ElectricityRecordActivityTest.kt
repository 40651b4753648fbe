/*
 * Robolectric tests of the electricity sharing screens, run against Backend after the phone login
 * in setUp. The first test opens a pushed record list for house h1, taps record es1, then goes
 * from its detail to the per-room preview, waiting for each screen's data before the next tap. The
 * second opens settlement es2 from a link and checks the transfer target and the balance in each
 * bill row.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElectricityRecordActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
    }

    @Test
    fun `a push opens a house's sharing records, a record its detail and each room's share of it`() {
        val records = Navigate.pushed(ElectricityRecordActivity::class.java, """{"id": "h1"}""")
        val list = records.findViewById<RecyclerView>(R.id.rcy_history)
        // The adapter's data is read only once it is non-empty, so indexOfFirst on the next line
        // can find es1 instead of returning -1.
        Backend.idleUntil { (list.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }
        val data = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
        Navigate.item(list, data.indexOfFirst { (it as ElectricityRecordData).id == "es1" }).performClick()
        val detail = Navigate.next<ElectricityRecordDetailActivity>()
        // The charge text shows ¥100 only once the detail has its data, which gates the tap on
        // ll_to_details below.
        Backend.idleUntil { Navigate.text(detail.window.decorView, R.id.tv_charge_money) == "¥100" }
        detail.findViewById<View>(R.id.ll_to_details).performClick()
        val preview = Navigate.next<ElectricitySharePreviewActivity>()
        val shares = preview.findViewById<RecyclerView>(R.id.rcy_sharings)
        // h1's record es1 is expected to split into three room shares, and tv_post stays GONE on
        // this preview.
        Backend.idleUntil { shares.adapter?.itemCount == 3 }
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tv_post).visibility)
    }

    @Test
    fun `the elec_settlement link shows a surrender's bill, the balance moves from the leaving room to the one picked`() {
        Navigate.link("elec_settlement", "es2")
        val bill = Navigate.next<BillingDetailsActivity>()
        val list = bill.findViewById<RecyclerView>(R.id.rcy_billing_details)
        Backend.idleUntil { (list.adapter as BillingDetailsAdapter).data.size == 3 }
        // tv_transfer_to joins the surrender_transfer string with the name of the room picked to
        // receive the balance, here B.
        assertEquals(bill.getString(R.string.surrender_transfer) + "B", Navigate.text(bill.window.decorView, R.id.tv_transfer_to))
        // The row at position 2 shows ¥65 and the row at position 3 shows ¥0, while the adapter
        // holds three data entries.
        assertEquals("¥65", Navigate.text(Navigate.item(list, 2), R.id.tv_surplus_electricity_count))
        assertEquals("¥0", Navigate.text(Navigate.item(list, 3), R.id.tv_surplus_electricity_count))
    }
}
