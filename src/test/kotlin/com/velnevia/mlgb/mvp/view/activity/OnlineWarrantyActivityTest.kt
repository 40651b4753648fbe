/*
 * Submits an online repair request through the tenant service hub and checks the order the backend
 * keeps. After phone login, the test routes MainActivity to "service", follows into
 * TenantsServiceActivity and then OnlineWarrantyActivity, and waits for the room to be filled in.
 * It chooses an area and a place through dialogs and types a remark and a phone number. It then
 * shows that submit stays off without a photo, and hands a photo back as if the Matisse picker had
 * returned it. The stored service_order is found by its remark.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnevia.library.view.FlowViewGroup
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate.follow
import com.velnevia.mlgb.testing.HomeScreens.withText
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OnlineWarrantyActivityTest {
    @Test
    fun `a repair with area, place, photo, contact phone and remark is uploaded and kept by the backend`() {
        Backend.pointApp()
        Login.asPhone()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MlgbApplication.appComponent.skipTools().skip2Activity(main, "service")
        val hub = follow(main, TenantsServiceActivity::class.java)
        hub.findViewById<View>(R.id.include_service_online_warranty).performClick()
        val screen = follow(hub, OnlineWarrantyActivity::class.java)
        // The room field is filled asynchronously, so the form is only used once it has text.
        Backend.idleUntil { screen.findViewById<TextView>(R.id.tv_choose_room).text.isNotEmpty() }
        val submit = screen.findViewById<View>(R.id.tv_submit_applications)

        screen.findViewById<View>(R.id.ll_repair_area).performClick()
        // Confirms the area dialog without changing anything, so its default area is kept; the
        // test later expects that to be "卧室".
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "确定").performClick()
        screen.findViewById<View>(R.id.ll_repair_where).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        withText(sheet.findViewById<FlowViewGroup>(R.id.flow_group_choices), "水电").performClick()
        // "水电" is tapped first and then "电路", and only "电路" is expected as the stored
        // category_name.
        withText(sheet.findViewById<FlowViewGroup>(R.id.flow_group_choices), "电路").performClick()
        sheet.findViewById<View>(R.id.tv_submit).performClick()
        screen.findViewById<EditText>(R.id.et_msg).setText("卧室插座没电")
        screen.findViewById<EditText>(R.id.et_phone).setText("13911112222")
        // Every text field and choice is set, yet submit is still disabled because no photo has
        // been added.
        assertFalse(submit.isEnabled)

        // Writing 2048 bytes to a cache file gives the picker result a real path to upload.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "socket.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The permissions are granted before add-image is tapped, so the tap goes on to start the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.iv_add_image).performClick()
        // Drains every started activity and keeps the last MatisseActivity intent; last throws if
        // no picker was started.
        val picker = generateSequence { shadowOf(screen).nextStartedActivity }.last { it.component?.className == MatisseActivity::class.java.name }
        // Hands the picker intent back with RESULT_OK and the photo's path, the shape the picker's
        // own result takes.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        submit.performClick()
        Backend.idleUntil { Backend.server.store.where("service_order", "remark", "卧室插座没电").isNotEmpty() }
        // single fails if submitting created more than one order with this remark.
        val order = Backend.server.store.where("service_order", "remark", "卧室插座没电").single()
        assertEquals("卧室", order.get("repair_area").asString)
        assertEquals("电路", order.get("category_name").asString)
        assertEquals(1, order.getAsJsonArray("images").size())
        assertEquals("13911112222", order.get("phone").asString)
    }
}
