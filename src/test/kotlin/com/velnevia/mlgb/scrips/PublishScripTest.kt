/*
 * Robolectric tests of publishing a scrip: the feed's first topic chip leads into ScripsActivity,
 * and its write button leads into PublishSlipPaperActivity. setUp signs in by phone, grants
 * camera, storage and location permissions, and sets system properties for the device's location
 * and an HTTP proxy on the test server's port. tearDown clears the proxy and removes the scrip the
 * first test stores. The first test picks a picture file and a place, then checks the stored scrip
 * and the feed. The second test checks when the send button enables.
 */
package com.velnevia.mlgb.scrips

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Login
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Base64

/** A scrip written from a topic's list, with a picked picture and a picked place, then in the feed. */
@RunWith(RobolectricTestRunner::class)
class PublishScripTest {
    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
        // Granted before any screen opens, so the picture and place steps run with the permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the device's fix, and Baidu's place search reached through the proxy setting
        System.setProperty("baidu.location", "30.5480,104.0660")
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The port is whatever follows the last colon of the server's origin; an origin ending
        // ":8080" gives "8080".
        System.setProperty("http.proxyPort", Backend.server.origin().substringAfterLast(':'))
    }

    @After
    fun tearDown() {
        // Cleared after each test so the proxy does not carry over into later tests in the same
        // JVM.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        // Removes the published scrip so the single() lookup finds exactly one on the next run
        // against the same store.
        Backend.server.store.where("scrip", "text", "#租房日记# 新家第一天").forEach { Backend.server.store.remove("scrip", it) }
    }

    /** The publish screen as a topic list's write button opens it. */
    private fun publishScreen(main: Activity): PublishSlipPaperActivity {
        val topics = main.findViewById<LinearLayout>(R.id.ll_topics)
        // The feed shows two topic chips, and the first opens that topic's ScripsActivity.
        Backend.idleUntil { topics.childCount == 2 }
        topics.getChildAt(0).performClick()
        val list = HomeScreens.next(main, ScripsActivity::class.java)
        list.findViewById<View>(R.id.tv_right).performClick()
        return HomeScreens.next(list, PublishSlipPaperActivity::class.java)
    }

    @Test
    fun scripWithPictureAndPlaceIsPublishedAndShowsInTheFeed() {
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "room.png")
        photo.parentFile!!.mkdirs()
        // The decoded bytes are written as room.png, so the picker has a file to list.
        photo.writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        val main = Scrips.feed()
        // The feed must hold its 3 rows before publishing, so the later 4-row check shows the new
        // scrip.
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)
        val publish = publishScreen(main)
        val content = publish.findViewById<EditText>(R.id.edit_content)
        // The content field starts filled with the chosen topic's tag.
        assertEquals("#租房日记#", content.text.toString())
        content.setText("#租房日记# 新家第一天")

        publish.findViewById<View>(R.id.iv_add_image).performClick()
        // Captures the picker intent and its request code, which receiveResult needs to hand back
        // the pick.
        val pick = shadowOf(publish).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, pick.intent).setup().get()
        // The picker's content is a ScrollView around a LinearLayout of rows, and the lookup
        // depends on that layout.
        val rows = (picker.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        ((rows.getChildAt(1) as ViewGroup).getChildAt(1) as CheckBox).isChecked = true
        // Child 1 of row 1 is the CheckBox ticked for the file; clicking row 0 then ends the pick.
        rows.getChildAt(0).performClick()
        // Replays the picker's result code and intent to the publish screen under the original
        // request.
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val location = publish.findViewById<TextView>(R.id.tv_location)
        // The place line first fills from the device location set in setUp.
        Backend.idleUntil { location.text.toString() == "成都市·高新区" }
        location.performClick()
        val places = publish.findViewById<RecyclerView>(R.id.rcy_paper_location_list)
        // Waits for both the adapter count and laid-out children, because the click below needs
        // views.
        Backend.idleUntil { places.adapter!!.itemCount >= 3 && places.childCount >= 3 }
        (0 until places.childCount).map { places.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "银泰城" }.performClick()
        // Picking "银泰城" replaces the district part and keeps the city.
        assertEquals("成都市·银泰城", location.text.toString())

        publish.findViewById<View>(R.id.tv_complete).performClick()
        // A 15000 wait leaves room for the upload and the publish.
        Backend.idleUntil(15_000) { publish.isFinishing }
        val scrip = Backend.server.store.where("scrip", "text", "#租房日记# 新家第一天").single()
        assertEquals(2, scrip.get("glimpse_id").asInt)
        assertEquals("成都市·银泰城", scrip.get("location").asString)
        // The picture URL must start with the test server's /files/ path, so the picture was
        // uploaded there.
        assertTrue(scrip.getAsJsonArray("pictures")[0].asJsonObject.get("url").asString.startsWith(Backend.server.origin() + "/files/"))
        Backend.idleUntil {
            // The feed grows to 4 rows, with the new scrip first.
            Scrips.rows(main.findViewById(R.id.rv_scrips), 4)[0].findViewById<TextView>(R.id.expandable_text).text.toString() == "#租房日记# 新家第一天"
        }
    }

    @Test
    fun sendWaitsForTextAndAnAnonymousName() {
        val publish = publishScreen(Scrips.feed())
        val send = publish.findViewById<View>(R.id.tv_complete)
        // Text that is only spaces keeps send disabled.
        publish.findViewById<EditText>(R.id.edit_content).setText("  ")
        assertFalse(send.isEnabled)
        publish.findViewById<EditText>(R.id.edit_content).setText("楼下好吵")
        assertTrue(send.isEnabled)
        // Anonymous mode brings in a nickname field, and an empty nickname disables send again.
        publish.findViewById<View>(R.id.tv_anonymous).performClick()
        publish.findViewById<EditText>(R.id.edit_nickname).setText("")
        assertFalse(send.isEnabled)
    }
}
