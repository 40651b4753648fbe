/*
 * Tests the signed-in user's contract list and the screens each row leads to: a PDF viewer,
 * contract details with payment, one-key sublet, renewal with bills, and online termination. setUp
 * logs in by phone, opens the contract list from the Me tab and keeps the started
 * MyContractsActivity in screen for every test. Rows are found by contract id in the adapter's
 * data once it has loaded. Details, pickers, pay methods and bills all appear inside that same
 * activity, so later steps wait for their views to be shown. External targets are checked through
 * the intents the screen starts.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.view.adapter.MyContractAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyContractsActivityTest {
    /**
     * This is a getter, so each use reads the current Backend.server.store rather than one
     * captured when the test class was built.
     */
    private val store get() = Backend.server.store
    private lateinit var screen: MyContractsActivity

    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
        Navigate.meButton("contract")
        screen = Navigate.next()
    }

    /** The row of contract [id] in the list, once loaded. */
    private fun row(id: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.rv_contacts)
        // Waits until the adapter holds data so that indexOfFirst searches loaded rows; an id
        // missing from the list hands -1 to Navigate.item.
        Backend.idleUntil { (list.adapter as? MyContractAdapter)?.data?.isNotEmpty() == true }
        return Navigate.item(list, (list.adapter as MyContractAdapter).data.indexOfFirst { (it as MyContract).contract_id == id })
    }

    /** The view [id] of the screen the contract graph went to. */
    private fun <T : View> shown(id: Int): T {
        // Waits until the view both exists and is shown, because each step swaps what the activity
        // displays.
        Backend.idleUntil { screen.findViewById<View>(id)?.isShown == true }
        return screen.findViewById(id)
    }

    /**
     * The bottom bar's single action button drives every renewal step in turn: details, date, pay
     * method, bills and payment.
     */
    private fun action() = shown<View>(R.id.bottom_action).findViewById<TextView>(R.id.tv_action)

    /** What a chooser [intent] offers to open. */
    private fun opened(intent: Intent = Navigate.nextIntent()): Intent = intent.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /**
     * Asserts that the next started intent targets WebActivity and returns the URL passed in its
     * WEB_ACTIVITY_URL extra.
     */
    private fun web(): String = Navigate.nextIntent().also {
        assertEquals(WebActivity::class.java.name, it.component!!.className)
    }.getStringExtra("WEB_ACTIVITY_URL")!!

    @Test
    fun `my contracts, one in effect opens its PDF, one awaiting payment its details and payment page`() {
        row("c1").performClick()
        // c1 is a contract in effect, so tapping it starts a chooser for its PDF instead of a
        // details screen.
        val pdf = opened()
        assertEquals("application/pdf", pdf.type)
        assertEquals(Backend.server.origin() + "/contract-files/c1.pdf", pdf.dataString)
        row("c3").performClick()
        // c3, which awaits payment, opens its details inside the same screen; the view counts as
        // loaded once the renter name shows.
        Backend.idleUntil { shown<TextView>(R.id.tv_renter).text == "王小明" }
        shown<View>(R.id.tv_pay).performClick()
        assertEquals(Backend.server.origin() + "/pay/contract/c3", web())
    }

    @Test
    fun `转租 on a contract in effect opens the one-key sublet of its room`() {
        val sublet = row("c1").findViewById<TextView>(R.id.tv_bt1)
        assertEquals("转租", sublet.text.toString())
        sublet.performClick()
        // The sublet screen gets the contract's room through a OneKeySubletBody in its "data"
        // extra, and c1's room is r1.
        assertEquals("r1", Navigate.next<OneKeySubletActivity>().intent.getParcelableExtra<OneKeySubletBody>("data")!!.room_id)
    }

    @Test
    fun `renewing a contract, its details, the end date, a pay method, then the bills at its rate and the payment page`() {
        row("c1").findViewById<View>(R.id.tv_bt2).performClick()
        Backend.idleUntil { shown<TextView>(R.id.tv_renter).text == "王小明" }
        action().performClick()
        shown<View>(R.id.timepicker)
        action().performClick()
        val methods = shown<RecyclerView>(R.id.rv_methods)
        // Four pay methods are offered, and the action stays disabled until one of them is
        // checked.
        Backend.idleUntil { methods.adapter!!.itemCount == 4 }
        assertFalse(action().isEnabled)
        Navigate.item(methods, 3).findViewById<CheckBox>(R.id.checkbox).performClick()
        assertTrue(action().isEnabled)
        // Renewals of c1 are counted before submitting, so the check below proves that exactly one
        // new contract was created.
        val before = store.where("contract", "original_contract_id", "c1").size
        action().performClick()
        val bills = shown<RecyclerView>(R.id.rv_bills)
        Backend.idleUntil { (bills.adapter?.itemCount ?: 0) > 0 }
        // The renewal is taken to be the last contract whose original_contract_id is c1.
        val renewed = store.where("contract", "original_contract_id", "c1").last()
        assertEquals(before + 1, store.where("contract", "original_contract_id", "c1").size)
        // Choosing the fourth method stores contract_pay_type 12 on the new contract and yields a
        // single bill.
        assertEquals(12, renewed["contract_pay_type"].asInt)
        assertEquals(1, bills.adapter!!.itemCount)
        assertEquals("¥20520", shown<TextView>(R.id.tv_price).text.toString())
        // The bill row's text is split on spaces, and its third part must equal the total shown in
        // the price header.
        assertEquals("¥20520", Navigate.text(Navigate.item(bills, 0), R.id.tv).split(" ")[2])
        action().performClick()
        // Payment opens the web page for the renewed contract's own id, not for c1.
        assertEquals(Backend.server.origin() + "/pay/contract/" + renewed["contract_id"].asString, web())
    }

    @Test
    fun `terminating online opens the agreement to sign`() {
        row("c2").findViewById<View>(R.id.tv_bt2).performClick()
        // For c2, the second button leads straight to the backend's surrender signing page.
        assertEquals(Backend.server.origin() + "/sign/surrender/c2", web())
    }

    @Test
    fun `a signed agreement opens as a PDF, and a refused request asks to retry`() {
        // The test edits c2's record in the store directly. The same row button is clicked both
        // times, so only the store change can alter what each click does.
        val contract = store.find("contract", "contract_id", "c2")
        val bt2 = row("c2").findViewById<View>(R.id.tv_bt2)
        try {
            // With surrender_status 3, the button opens the signed agreement as a PDF chooser
            // titled with pdf_signed_rescission.
            contract.addProperty("surrender_status", 3)
            bt2.performClick()
            val chooser = Navigate.nextIntent()
            assertEquals(screen.getString(R.string.pdf_signed_rescission), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
            assertEquals(Backend.server.origin() + "/contract-files/c2-surrender.pdf", opened(chooser).dataString)
            // With is_surrender_sign_online false, the same click fails and a toast asks to retry.
            contract.addProperty("is_surrender_sign_online", false)
            bt2.performClick()
            Backend.idleUntil { ShadowToast.getTextOfLatestToast() == "获取解约协议失败，请重试" }
        } finally {
            // Restores c2's fields even when an assertion fails, so the record is not left in the
            // signed or offline state.
            contract.addProperty("surrender_status", 1)
            contract.addProperty("is_surrender_sign_online", true)
        }
    }
}
