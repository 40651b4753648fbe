/*
 * Covers the sublet flows against the test backend: publishing a normal sublet, the one-key sublet
 * of a rented room, the identity check and managing my sublets. Data is seeded into
 * Backend.server.store and read back from it. The tests wait with Backend.idleUntil until the
 * screens have sent their requests. A sublet's current_status tracks its state: 0 after publishing
 * and before the identity check, 1 once live, 2 after 下架 and 4 after 删除. Camera and storage
 * permissions are granted before every test.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.mvp.view.view.circlecamera.CameraPreview
import com.velnevia.mlgb.mvp.view.view.circlecamera.CircleCameraLayout
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.awaitScreen
import com.velnevia.mlgb.testing.confirmPicker
import com.velnevia.mlgb.testing.openByRouter
import com.velnevia.mlgb.testing.publishRoom
import com.velnevia.mlgb.testing.rowOf
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import com.velnevia.mlgb.testing.startedScreen
import com.velnevia.mlgb.testing.textOf
import com.zhihu.matisse.Matisse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Publishing a sublet, the one-key sublet, the identity check and my sublets. */
@RunWith(RobolectricTestRunner::class)
class SubletActivityTest {
    /**
     * Getters rather than stored values, so each use reads the current application and the current
     * backend store.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = Backend.server.store

    @Before
    fun setUp() {
        Backend.pointApp()
        // Granted on the application shadow before any screen starts, so the image picker and
        // camera steps run with these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Seeds one sublet for the user and builds its other keys from id. For example, id "s8" gives
     * house_id "hs8", room_id "rs8" and the title 天府公寓 s8. uoko marks it as a one-key sublet.
     */
    private fun sublet(me: String, id: String, status: Int, uoko: Boolean = false) = seed("sublet", "user" to me, "sublet_id" to id,
            "house_id" to "h$id", "room_id" to "r$id", "title" to "天府公寓 $id", "name" to "金融城", "cover" to "", "area" to 20,
            "price" to 1600.0, "publish_time" to 1765000000L, "is_uoko_room" to uoko, "current_status" to status)

    /** The action buttons of my first sublet, by their labels. */
    private fun actions(screen: MySubletActivity): Map<String, View> {
        val buttons = rowOf(screen.findViewById(R.id.rv_rooms)).findViewById<LinearLayout>(R.id.ll_actions)
        // Maps each button's label to its view. associateBy keeps the last button if two labels
        // are the same.
        return (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }.associateBy { it.text.toString() }
    }

    @Test
    fun publishesAListingThatWaitsForTheIdentityCheck() {
        val me = signInNewUser()
        // Waits until the choose screen has laid out tv_normal_sublet, then clicks its parent
        // view, which carries the click.
        publishRoom().also { choose ->
            Backend.idleUntil { choose.findViewById<View>(R.id.tv_normal_sublet) != null }
            (choose.findViewById<View>(R.id.tv_normal_sublet).parent as View).performClick()
        }
        // Builds the form from the intent the choose screen started, so the form sees the same
        // extras.
        val form = Robolectric.buildActivity(SubletActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        form.get().findViewById<View>(R.id.iv_cover).performClick()
        val select = startedScreen<SelectImageActivity>()
        // Writes three 40 by 30 PNG files into the cache dir and keeps their paths for the fake
        // picker result.
        val paths = (1..3).map { n -> File(app.cacheDir, "room$n.png").also { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path }
        val picker = shadowOf(select).nextStartedActivityForResult
        // Feeds the picker result back as Matisse's selection path list, the same shape a real
        // pick would return.
        shadowOf(select).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, ArrayList(paths)))
        select.findViewById<View>(R.id.tv_send).performClick()
        // The image screen's send starts the form again. newIntent hands that intent to the form
        // that already exists, and the count then reads count_image with 3.
        form.newIntent(shadowOf(app).nextStartedActivity)
        val screen = form.get()
        assertEquals(screen.getString(R.string.count_image, 3), textOf(screen, R.id.tv_image_count))

        screen.findViewById<View>(R.id.cl_choose_community).performClick()
        val search = shadowOf(screen).nextStartedActivityForResult
        val communities = Robolectric.buildActivity(SearchCommunityActivity::class.java, search.intent).setup().get()
        communities.findViewById<EditText>(R.id.edit_search_community).setText("银泰")
        rowOf(communities.findViewById(R.id.rcy_paper_search_community)).performClick()
        // Relays the community screen's own result code and intent to the form, as if that screen
        // had finished.
        shadowOf(screen).receiveResult(search.intent, shadowOf(communities).resultCode, shadowOf(communities).resultIntent)
        screen.findViewById<EditText>(R.id.eidt_house_number).setText("2-301")
        // Opens each of the three pickers in turn and accepts its default with confirmPicker.
        for (choice in intArrayOf(R.id.cl_choose_way_to_sublet, R.id.cl_choose_door_model, R.id.cl_choose_floor)) {
            screen.findViewById<View>(choice).performClick()
            confirmPicker()
        }
        screen.findViewById<EditText>(R.id.edit_area).setText("20")
        screen.findViewById<EditText>(R.id.edit_rent).setText("100")
        screen.findViewById<View>(R.id.tv_send).performClick()
        // A rent of 100 is below the range of 300 to 20000, so the send is refused locally with a
        // toast.
        assertEquals(screen.getString(R.string.please_input_min_max_price, 300, 20000), ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.edit_rent).setText("1500")
        // Replacing the first four characters of "1500" gives "2000", which checks that the rent
        // field accepts an edit over existing text.
        screen.findViewById<EditText>(R.id.edit_rent).text.replace(0, 4, "2000")
        assertEquals("2000", textOf(screen, R.id.edit_rent))
        screen.findViewById<View>(R.id.tv_send).performClick()

        val next = startedScreen<SubletNextActivity>()
        next.findViewById<EditText>(R.id.edit_sublet_desc).setText("朝南带阳台")
        val limits = store.first("launch_config").getAsJsonObject("sublet_config")
        // Raising min_price in the stored launch config to 3000 makes the backend reject a rent of
        // 2000 with 租金超出范围. Setting it back to 300 lets the next send through.
        limits.addProperty("min_price", 3000)
        next.findViewById<View>(R.id.tv_send).performClick()
        Backend.idleUntil(30_000) { ShadowToast.getTextOfLatestToast() == "租金超出范围" }
        limits.addProperty("min_price", 300)
        next.findViewById<View>(R.id.tv_send).performClick()
        Backend.idleUntil(30_000) { store.find("sublet", "user", me) != null }
        val posted = store.find("sublet", "user", me)
        // A new listing stays at status 0 until the identity check, and the identity screen
        // receives its sublet_id.
        assertEquals(0, posted["current_status"].asInt)
        assertEquals(2, posted["pictures"].asJsonArray.size())
        assertEquals(posted["sublet_id"].asString, awaitScreen<IdentityActivity>().intent.getStringExtra("sublet_id"))
        // Once publishing ends, no LoadingDialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
    }

    @Test
    fun subletsMyRentedRoomInOneKey() {
        val me = signInNewUser()
        // Two rented rooms, r91 and r92, each have contract_status 5, and r92 already has a live
        // one-key sublet.
        for (room in listOf("r91", "r92")) seed("contract", "user" to me, "house_id" to "h9", "room_id" to room, "room_name" to room,
                "address" to "天府三街9号", "cover" to "", "rental" to 1700.0, "contract_status" to 5)
        sublet(me, "92", 1, uoko = true)
        val choose = publishRoom()
        rowOf(choose.findViewById(R.id.rv_rooms), 1).performClick()
        // Row 1, r92, is already sublet, so the tap only gives the has_sublet toast; row 0, r91,
        // opens the one-key screen.
        assertEquals(choose.getString(R.string.has_sublet), ShadowToast.getTextOfLatestToast())
        rowOf(choose.findViewById(R.id.rv_rooms), 0).performClick()
        val screen = startedScreen<OneKeySubletActivity>()
        screen.findViewById<EditText>(R.id.et_msg).setText("  房间朝南  ")
        // The count is taken from the trimmed text. "  房间朝南  " gives 4 characters, so the label is
        // 4/300, and the stored declaration is trimmed too.
        assertEquals("4/300", textOf(screen, R.id.tv_text_count))
        screen.findViewById<View>(R.id.tv_right).performClick()
        Backend.idleUntil { store.find("sublet", "room_id", "r91") != null }
        assertEquals("房间朝南", store.find("sublet", "room_id", "r91")["declaration"].asString)
        awaitScreen<CommonSuccessActivity>()
    }

    /** Passes the name and number to the camera screen and takes the picture from a preview frame. */
    private fun shootIdentity(identity: IdentityActivity, card: String): IdentityCameraActivity {
        identity.findViewById<EditText>(R.id.et_name).setText("王小明")
        identity.findViewById<EditText>(R.id.et_identity_card).setText(card)
        identity.findViewById<View>(R.id.bt_next).performClick()
        val camera = startedScreen<IdentityCameraActivity>()
        // Advances the main looper by 500 ms so that the camera preview is set up before a frame
        // is fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val preview = camera.findViewById<CircleCameraLayout>(R.id.rootLayout).getChildAt(0) as CameraPreview
        // The frame is 640 × 480 × 3 / 2 = 460,800 bytes, all set to one constant value. It is
        // delivered through the camera shadow's preview callback before the shutter is pressed.
        shadowOf(preview.camera).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2) { 0x70 })
        camera.findViewById<View>(R.id.bt_camera).performClick()
        return camera
    }

    @Test
    fun theIdentityCheckPublishesMyWaitingListing() {
        val me = signInNewUser()
        sublet(me, "s7", 0)
        val mine = openByRouter<MySubletActivity>("sublet")
        // A status 0 sublet offers 去认证, which opens the identity screen for that listing.
        actions(mine).getValue("去认证").performClick()
        val identity = startedScreen<IdentityActivity>()
        // Pressing next with an empty name is refused with please_input_name before any camera
        // screen starts.
        identity.findViewById<View>(R.id.bt_next).performClick()
        assertEquals(identity.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast())
        shootIdentity(identity, "51010119900101123X")
        // A passed check sets the waiting listing to status 1, sets the user's idCard_status to 1
        // and stores the card number.
        Backend.idleUntil(30_000) { store.find("sublet", "sublet_id", "s7")["current_status"].asInt == 1 }
        assertEquals(1, store.find("user", "id", me)["idCard_status"].asInt)
        assertEquals("51010119900101123X", store.find("identity", "user", me)["idcard_no"].asString)
    }

    @Test
    fun aWrongIdNumberLetsMeShootAgain() {
        signInNewUser()
        // Started with sublet_id "none" and a card number of "123", so the check is expected to
        // fail on the camera screen.
        val identity = Robolectric.buildActivity(IdentityActivity::class.java, Intent(app, IdentityActivity::class.java).putExtra("sublet_id", "none")).setup().get()
        val camera = shootIdentity(identity, "123")
        // On failure the camera screen stays open and its title shows identity_failed, so another
        // picture can be taken.
        Backend.idleUntil(30_000) { textOf(camera, R.id.tv_title_camera) == camera.getString(R.string.identity_failed) }
    }

    @Test
    fun managesMySublets() {
        // The user signs in already verified, so the actions shown are those of a live sublet.
        val me = signInNewUser("idCard_status" to 1)
        sublet(me, "s8", 1)
        val screen = openByRouter<MySubletActivity>("sublet")
        assertEquals("天府公寓 s8", textOf(rowOf(screen.findViewById(R.id.rv_rooms)), R.id.tv_title))
        actions(screen).getValue("下架").performClick()
        // 下架 sets status 2. The row then offers 删除, and after it is confirmed in the dialog the
        // status becomes 4.
        Backend.idleUntil { store.find("sublet", "sublet_id", "s8")["current_status"].asInt == 2 }
        Backend.idleUntil { actions(screen).containsKey("删除") }
        actions(screen).getValue("删除").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { store.find("sublet", "sublet_id", "s8")["current_status"].asInt == 4 }
    }

    @Test
    fun aTakenDownOneKeySubletIsPutBackUpWithItsNewDeclaration() {
        val me = signInNewUser("idCard_status" to 1)
        seed("contract", "user" to me, "house_id" to "h93", "room_id" to "r93", "room_name" to "r93",
                "address" to "天府三街9号", "cover" to "", "rental" to 1700.0, "contract_status" to 5)
        sublet(me, "93", 1, uoko = true)
        // Reaches my sublets through the me tab button rather than the router, which covers the
        // second way into MySubletActivity.
        Navigate.meButton("sublet")
        val mine = Navigate.next<MySubletActivity>()
        actions(mine).getValue("下架").performClick()
        // After 下架 a one-key sublet offers 一键转租 instead of 删除.
        Backend.idleUntil { actions(mine).containsKey("一键转租") }
        actions(mine).getValue("一键转租").performClick()
        val screen = startedScreen<OneKeySubletActivity>()
        screen.findViewById<EditText>(R.id.et_msg).setText("提前搬走")
        screen.findViewById<View>(R.id.tv_right).performClick()
        awaitScreen<CommonSuccessActivity>()
        assertEquals("提前搬走", store.find("sublet", "sublet_id", "93")["declaration"].asString)
        mine.findViewById<SmartRefreshLayout>(R.id.swipe_refresh).autoRefresh()
        // Once the list refreshes, the sublet that was put back up shows exactly the actions 刷新
        // and 下架.
        Backend.idleUntil { actions(mine).keys == setOf("刷新", "下架") }
    }
}
