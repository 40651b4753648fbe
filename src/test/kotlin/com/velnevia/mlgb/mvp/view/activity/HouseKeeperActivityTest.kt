/*
 * Robolectric tests of HouseKeeperActivity. After a phone login, setUp skips from MainActivity to
 * the "service" hub and taps its tenants-service entry. It waits for tv_room_name to fill, then
 * keeps the screen in a field that chooseService uses: it opens the choice sheet, taps the choice
 * with the given text and submits. The first test adds a visit time and a remark and checks the
 * stored service_order. The second picks 退租, which must ask for the SMS code before the bank card
 * fields show, and counts the picker launches from the card photo tile.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnevia.library.view.FlowViewGroup
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.dialog.PhoneImageCodeDialog
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate.follow
import com.velnevia.mlgb.testing.HomeScreens.withText
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HouseKeeperActivityTest {
    private lateinit var screen: HouseKeeperActivity

    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MlgbApplication.appComponent.skipTools().skip2Activity(main, "service")
        val hub = follow(main, TenantsServiceActivity::class.java)
        hub.findViewById<View>(R.id.include_service_tenants_service).performClick()
        screen = follow(hub, HouseKeeperActivity::class.java)
        // The room name comes from the backend, and the order test later expects that room's
        // contract, c1001.
        Backend.idleUntil { screen.findViewById<TextView>(R.id.tv_room_name).text.isNotEmpty() }
    }

    private fun chooseService(name: String) {
        screen.findViewById<View>(R.id.ll_choose_services).performClick()
        // The latest dialog is the choice sheet the click just opened.
        val sheet = ShadowDialog.getLatestDialog()
        withText(sheet.findViewById<FlowViewGroup>(R.id.flow_group_choices), name).performClick()
        sheet.findViewById<View>(R.id.tv_submit).performClick()
    }

    @Test
    fun `a housekeeper request with room, service, visit time and remark is kept by the backend`() {
        chooseService("保洁")
        screen.findViewById<View>(R.id.ll_choose_time).performClick()
        // The visit time is picked in two dialogs, each reached as the latest dialog: 下一步 in the
        // first, then 确定.
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "下一步").performClick()
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "确定").performClick()
        screen.findViewById<EditText>(R.id.et_msg).setText("请周末上门")
        screen.findViewById<View>(R.id.tv_submit_applications).performClick()
        Backend.idleUntil { Backend.server.store.where("service_order", "remark", "请周末上门").isNotEmpty() }
        // single() throws if the remark matches more than one order, so exactly one submission
        // must be stored.
        val order = Backend.server.store.where("service_order", "remark", "请周末上门").single()
        assertEquals("保洁", order.get("category_name").asString)
        assertEquals("c1001", order.get("contract_id").asString)
        assertEquals(CommonSuccessActivity::class.java, follow(screen, CommonSuccessActivity::class.java).javaClass)
    }

    @Test
    fun `moving out asks for the SMS code before the bank card fields, and a tap on the card photo tile opens one picker`() {
        chooseService("退租")
        // Waits both for the code dialog to show and for an sms row for the login phone, so a real
        // code exists before one is typed.
        Backend.idleUntil { (ShadowDialog.getLatestDialog() as? PhoneImageCodeDialog)?.isShowing == true && Backend.server.store.where("sms", "phone", "13800000000").isNotEmpty() }
        val codeDialog = ShadowDialog.getLatestDialog()
        // A five-character value is typed here and must be refused with the toast below, leaving
        // bank_number_lay GONE.
        codeDialog.findViewById<EditText>(R.id.edit_code).setText("0000" + "x")
        codeDialog.findViewById<View>(R.id.tv_submit_image_code).performClick()
        Backend.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码输入错误！" }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.bank_number_lay).visibility)
        // The stored SMS code for the phone opens the bank card fields.
        codeDialog.findViewById<EditText>(R.id.edit_code).setText(Login.smsCode("13800000000"))
        codeDialog.findViewById<View>(R.id.tv_submit_image_code).performClick()
        Backend.idleUntil { screen.findViewById<View>(R.id.bank_number_lay).visibility == View.VISIBLE }
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.iv_add_image).performClick()
        // generateSequence drains every started activity until it returns null, and the count must
        // be exactly 1, so two Matisse launches fail.
        assertEquals(1, generateSequence { shadowOf(screen).nextStartedActivity }.count { it.component?.className == MatisseActivity::class.java.name })
    }
}
