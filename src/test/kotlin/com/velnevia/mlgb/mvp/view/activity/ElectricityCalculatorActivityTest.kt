/*
 * Covers electricity cost sharing for house h1 in three tests: a recharge split between two rooms,
 * a surrender that hands the own room's share to a chosen roommate, and the calculator's input
 * rules. Each test opens ElectricityTypeChooseActivity the way a push would and picks a charge
 * type. It then types a balance and, for each room, a meter reading equal to the stored reading
 * plus some extra kWh. Posting from the preview writes to the backend, and the stored house and
 * sharing rows are then compared with what the screens showed. setUp copies the house so that
 * tearDown can write its fields back.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.NumberKt.toTwoDecimalTrimmed
import com.google.gson.JsonObject
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult
import com.velnevia.mlgb.mvp.view.adapter.BillingDetailsAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import com.zhihu.matisse.ui.MatisseActivity
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ElectricityCalculatorActivityTest {
    /**
     * Read through Backend.server on each access, so it always refers to the server started in
     * setUp.
     */
    private val store get() = Backend.server.store
    /**
     * Looked up again on every access, so each read sees the balance and rooms as they stand after
     * the latest post.
     */
    private val house: JsonObject get() = store.find("electric_house", "id", "h1")
    /**
     * Picks one of h1's rooms by room_id; first throws if no room has that id.
     */
    private fun room(id: String) = house.getAsJsonArray("rooms").map { it.asJsonObject }.first { it["room_id"].asString == id }

    private lateinit var seeded: JsonObject

    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
        // A deep copy, so changes the app later makes to the house do not reach the snapshot.
        seeded = house.deepCopy()
    }

    /** The house as seeded again: a sharing sent today makes the stand-in refuse another dated today. */
    @After
    fun tearDown() = seeded.entrySet().forEach { house.add(it.key, it.value) }

    /** The calculator for a charge (button [choice] of the type screen that a push opens), its rooms loaded. */
    private fun open(choice: Int): Pair<ElectricityTypeChooseActivity, ElectricityCalculatorActivity> {
        // The screen starts with the push payload naming house h1.
        val types = Navigate.pushed(ElectricityTypeChooseActivity::class.java, """{"id": "h1"}""")
        types.findViewById<View>(choice).performClick()
        val calculator = Navigate.next<ElectricityCalculatorActivity>()
        // Two rows in ll_container mean rooms r1 and r2 have loaded, and type fills those two rows
        // by index.
        Backend.idleUntil { calculator.findViewById<LinearLayout>(R.id.ll_container).childCount == 2 }
        return types to calculator
    }

    private fun type(calculator: ElectricityCalculatorActivity, balance: Double, kWh: List<Int>, charge: String? = null) {
        // The charge is typed only when one is given, which lets the surrender test leave it out.
        charge?.let { calculator.findViewById<EditText>(R.id.et_charge_money).setText(it) }
        // Locale.US keeps the decimal separator a dot whatever the JVM's default locale is.
        calculator.findViewById<EditText>(R.id.et_balance).setText("%.2f".format(Locale.US, balance))
        val rows = calculator.findViewById<LinearLayout>(R.id.ll_container)
        // Row i gets the stored air-conditioning reading of r1 or r2 plus kWh[i]. For example, a
        // stored reading of 120 with kWh 10 is typed as 130.
        listOf("r1", "r2").forEachIndexed { i, id ->
            rows.getChildAt(i).findViewById<EditText>(R.id.et_room_electric).setText((room(id)["air_conditioning_value"].asInt + kWh[i]).toString())
        }
    }

    /**
     * Waits until exactly one sharing row has been added to the count taken before posting.
     */
    private fun sent(before: Int) = Backend.idleUntil { store.all("electricity_sharing").size == before + 1 }

    /** Picks a photo of the charge voucher through the picker. */
    private fun pickVoucher(calculator: ElectricityCalculatorActivity) {
        // A small real JPEG is written to the app's pictures folder so the voucher is an actual
        // image file.
        val photo = File(calculator.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "voucher.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Camera and storage permissions are granted up front so the add tile can go on to the
        // picker.
        shadowOf(calculator.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        (Navigate.item(calculator.findViewById(R.id.rv_pictures), 0) as ViewGroup).getChildAt(0).performClick() // the add tile, in the footer row
        // The calculator's outgoing request is kept so the result can be delivered back to that
        // same request.
        val request = Navigate.nextIntent()
        val picker = Navigate.start<MatisseActivity>(request)
        // Walks the picker's layout by index: it ticks the check box inside the second child, then
        // clicks the first child to finish the pick. Any change to that layout breaks these casts.
        val content = (picker.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        ((content.getChildAt(1) as ViewGroup).getChildAt(1) as CheckBox).performClick()
        content.getChildAt(0).performClick()
        // The picker's result intent is delivered to the calculator as the answer to its request.
        shadowOf(calculator).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    }

    @Test
    fun `a charge is split between the rooms, previewed with its voucher and sent, and the electricity screens close`() {
        val (types, calculator) = open(R.id.tv_electricity_calculator)
        // Expected balance = current balance + 300 charged − 60 used. With 40.00 stored, that
        // gives 280.00, which the backend must hold after the post.
        val after = house["balance"].asDouble + 300 - 60
        // The rooms are typed with 10 and 5 kWh above their stored readings.
        type(calculator, after, listOf(10, 5), "300")
        pickVoucher(calculator)
        calculator.findViewById<TextView>(R.id.tv_post).performClick()
        val preview = Navigate.next<ElectricitySharePreviewActivity>()
        assertEquals(3, preview.findViewById<RecyclerView>(R.id.rcy_sharings).adapter!!.itemCount)
        // Counted before posting so that sent can wait for exactly one new row.
        val before = store.all("electricity_sharing").size
        preview.findViewById<View>(R.id.tv_post).performClick()
        sent(before)
        assertEquals(after, house["balance"].asDouble, 0.01)
        // The single picked photo must arrive as the sharing's only voucher picture.
        assertEquals(1, store.all("electricity_sharing").last()["result"].asJsonObject["voucher_pics"].asJsonArray.size())
        // Sending closes the preview, the calculator and the type screen.
        Backend.idleUntil { preview.isFinishing && calculator.isFinishing && types.isFinishing }
    }

    @Test
    fun `a surrender settles the meter and hands the own room's balance to the roommate picked last, and its bill shows the move`() {
        val (_, calculator) = open(R.id.tv_surrender)
        // In surrender mode the calculator names the own room, 房间A.
        assertEquals("房间A", calculator.findViewById<TextView>(R.id.tv_room_name).text.toString())
        // Neither room has used any extra kWh, and the balance is 20 lower than stored.
        type(calculator, house["balance"].asDouble - 20, listOf(0, 0))
        calculator.findViewById<TextView>(R.id.tv_post).performClick()
        val preview = Navigate.next<ElectricSurrenderPreviewActivity>()
        // The preview's intent carries each room's share keyed by room_id, and these shares are
        // used to check the final balances.
        val shares = preview.intent.getParcelableExtra<ElectricityShareResult>("data")!!.sharings.associate { it.room_id to it.balance }
        val post = preview.findViewById<TextView>(R.id.tv_post)
        // Posting stays off until a roommate has been picked.
        assertFalse(post.isEnabled)
        // Picking twice checks that the later choice replaces the earlier one.
        for (choice in listOf(1, 0)) { // 房间C first, then 房间B
            preview.findViewById<View>(R.id.rl_choose_mate).performClick()
            ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_choices).getChildAt(choice).performClick()
        }
        assertEquals("房间B", preview.findViewById<TextView>(R.id.tv_room_name).text.toString())
        val before = store.all("electricity_sharing").size
        post.performClick()
        sent(before)
        // r1 must end at zero, with its share moved onto r2, while r3 keeps only its own share.
        // For example, shares of 12.5 for r1 and 30 for r2 leave r2 at 42.5.
        assertEquals(0.0, room("r1")["balance"].asDouble, 0.001)
        assertEquals(shares.getValue("r2") + shares.getValue("r1"), room("r2")["balance"].asDouble, 0.001)
        assertEquals(shares.getValue("r3"), room("r3")["balance"].asDouble, 0.001)

        // The record list opens the way a push would, and the newest sharing's row is found by its
        // id rather than by its position.
        val records = Navigate.pushed(ElectricityRecordActivity::class.java, """{"id": "h1"}""").findViewById<RecyclerView>(R.id.rcy_history)
        val record = store.all("electricity_sharing").last()["id"].asString
        Navigate.item(records, HomeScreens.items<ElectricityRecordData>(records).indexOfFirst { it.id == record }).performClick()
        val detail = Navigate.next<ElectricityRecordDetailActivity>()
        // performClick returns true only once a listener has handled the click, so the loop
        // retries until the record detail has loaded.
        Backend.idleUntil { detail.findViewById<View>(R.id.ll_to_details).performClick() }
        val bill = Navigate.next<BillingDetailsActivity>()
        val rows = bill.findViewById<RecyclerView>(R.id.rcy_billing_details)
        // The bill has loaded once its adapter holds three rows.
        Backend.idleUntil { (rows.adapter as BillingDetailsAdapter).data.size == 3 }
        // The bill total must equal r1's share in the app's trimmed format.
        assertEquals("¥ " + toTwoDecimalTrimmed(shares.getValue("r1")), Navigate.text(bill.window.decorView, R.id.tv_money_count))
        // Rows 1 and 2 must show the leaving room emptied and the roommate credited with both
        // shares.
        assertEquals("¥0", Navigate.text(Navigate.item(rows, 1), R.id.tv_surplus_electricity_count))
        assertEquals("¥" + toTwoDecimalTrimmed(shares.getValue("r2") + shares.getValue("r1")), Navigate.text(Navigate.item(rows, 2), R.id.tv_surplus_electricity_count))
    }

    @Test
    fun `the preview waits for every figure, and an amount above 9999,99 is refused`() {
        val (_, calculator) = open(R.id.tv_electricity_calculator)
        val post = calculator.findViewById<TextView>(R.id.tv_post)
        // Every figure except the charge is typed, so posting stays off.
        type(calculator, 100.0, listOf(1, 1))
        assertFalse(post.isEnabled)
        // 10000 is above the limit, and the field is emptied instead of keeping the value.
        calculator.findViewById<EditText>(R.id.et_charge_money).setText("10000")
        assertEquals("", calculator.findViewById<EditText>(R.id.et_charge_money).text.toString())
        assertFalse(post.isEnabled)
        // 99.5 is within range and completes the inputs, so posting turns on.
        calculator.findViewById<EditText>(R.id.et_charge_money).setText("99.5")
        assertTrue(post.isEnabled)
    }
}
