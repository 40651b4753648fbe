/*
 * Runs the room flows against the test backend: room detail with its gallery, pay methods and
 * amenity tab, favourites, booking a viewing, the list of viewings, and the guider form reached
 * from a room search. Screens are opened by router path through openByRouter or reached from the
 * home or room list. Screens they start are picked up with startedScreen. Form tests check when
 * the submit button turns on, and each result is checked in the backend store through the store
 * getter.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.adapter.FragmentTitleAdapter
import com.velnevia.mlgb.mvp.view.adapter.RoomListAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.confirmPicker
import com.velnevia.mlgb.testing.openByRouter
import com.velnevia.mlgb.testing.rowOf
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import com.velnevia.mlgb.testing.startedScreen
import com.velnevia.mlgb.testing.textOf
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Room detail, favourites, booking a viewing, my viewings and the guider. */
@RunWith(RobolectricTestRunner::class)
class RoomDetailActivityTest {
    /**
     * A getter, so every use reads the current Backend.server.store.
     */
    private val store get() = Backend.server.store

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Opens room id through the "sublet_antonym" route and returns only once content_view is
     * visible.
     */
    private fun detail(id: String = "r1") = openByRouter<RoomDetailActivity>("sublet_antonym", id).also { screen ->
        Backend.idleUntil { screen.findViewById<View>(R.id.content_view).visibility == View.VISIBLE }
    }

    @Test
    fun showsTheRoomWithItsGalleryAndPayMethods() {
        val screen = detail()
        assertTrue(textOf(screen, R.id.tv_title).endsWith("银泰城公寓·合租A房间"))
        // The gallery counter starts at the first of three pictures.
        assertEquals("1/3", textOf(screen, R.id.tv_page))
        assertEquals("卧室", textOf(screen, R.id.tv_name))
        screen.findViewById<View>(R.id.tv_pay_method).performClick()
        val pay = startedScreen<PayMethodActivity>()
        // The second pay method row must read "押一付三".
        assertEquals("押一付三", textOf(rowOf(pay.findViewById(R.id.rv_methods), 1), R.id.tv_title))
    }

    @Test
    fun theRoomTabListsTheRoomsOwnAmenities() {
        val tabs = detail().findViewById<ViewPager>(R.id.vp_matting).adapter as FragmentTitleAdapter
        assertEquals("室内配置", tabs.getPageTitle(0))
        // The fragment's view only exists once the pager has created it, so the test waits for it
        // before looking inside.
        Backend.idleUntil { tabs.getItem(0).view != null }
        val page = tabs.getItem(0).view!!.findViewById<RecyclerView>(R.id.rv_amenities)
        // The list must hold exactly these two amenities, in this order.
        assertEquals(listOf("热水器", "宽带"), (0 until page.adapter!!.itemCount).map { textOf(rowOf(page, it), R.id.tv_name) })
    }

    @Test
    fun aRoomThatIsGoneLeavesTheScreenEmpty() {
        val screen = openByRouter<RoomDetailActivity>("sublet_antonym", "gone")
        // For an unknown room nothing ever changes, so there is no condition to wait on; the main
        // looper is idled 100 times with 5 ms pauses before checking that the content stays
        // invisible.
        repeat(100) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.content_view).visibility)
    }

    @Test
    fun likedRoomsAreListedAndCanBeDropped() {
        val me = signInNewUser()
        val screen = detail()
        screen.findViewById<View>(R.id.iv_like).performClick()
        Backend.idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.like_success) }
        // The star saved for this user points at room r1.
        assertEquals("r1", store.find("star", "user", me)["room_id"].asString)
        val list = openByRouter<CollectionActivity>("collect")
        val row = rowOf(list.findViewById(R.id.rv_rooms))
        assertEquals("银泰城公寓·合租A房间", textOf(row, R.id.tv_title))
        row.findViewById<View>(R.id.btn_delete).performClick()
        // Deleting the row removes the user's star from the store.
        Backend.idleUntil { store.where("star", "user", me).isEmpty() }
    }

    @Test
    fun likingNeedsALogin() {
        MlgbApplication.appComponent.userTokenManager().clearToken()
        detail().findViewById<View>(R.id.iv_like).performClick()
        // Without a token, liking starts the login screen instead of saving a star.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun booksAViewingOnceNameWholePhoneAndDateAreGiven() {
        val me = signInNewUser()
        detail().findViewById<View>(R.id.tv_order).performClick()
        val order = startedScreen<OrderActivity>()
        val book = order.findViewById<View>(R.id.bt_order)
        order.findViewById<EditText>(R.id.et_name).setText("王小明")
        // A name alone is not enough, so booking stays off until a date is picked.
        assertFalse(book.isEnabled)
        order.findViewById<View>(R.id.rl_time).performClick()
        confirmPicker()
        assertTrue(book.isEnabled)
        val phone = order.findViewById<EditText>(R.id.et_phone)
        // The phone field already holds a value, which is why a name and a date were enough; it is
        // saved here so it can be put back after the short-number check.
        val mine = phone.text.toString()
        phone.setText("1380000")
        // 1380000 has only 7 digits, so booking turns off again.
        assertFalse(book.isEnabled)
        phone.setText(mine)
        book.performClick()
        Backend.idleUntil { store.find("reservation", "user", me) != null }
        assertEquals("王小明", store.find("reservation", "user", me)["name"].asString)
        // The success screen is started for a result after the reservation is saved, so the test
        // waits for it before reading its description.
        Backend.idleUntil { shadowOf(order).peekNextStartedActivityForResult()?.intent?.component?.className == OrderSuccessActivity::class.java.name }
        val done = shadowOf(order).nextStartedActivityForResult.intent
        assertEquals(OrderSuccessActivity::class.java.name, done.component!!.className)
        assertEquals("管家会在24小时内联系您确认看房时间", done.getStringExtra("description"))
    }

    @Test
    fun listsMyViewingsAndOpensTheRoom() {
        val me = signInNewUser()
        seed("reservation", "user" to me, "room_id" to "r2", "name" to "王小明", "phone" to "13900000000",
                "plan_time" to 1767225600L, "create_time" to 1767000000L, "state" to 1, "description" to "")
        val list = openByRouter<ReservationActivity>("reservation")
        val row = rowOf(list.findViewById<RecyclerView>(R.id.rcy_reservation))
        // The row shows the title of the booked room, r2.
        assertEquals("银泰城公寓·合租B房间", textOf(row, R.id.tv_title))
        row.performClick()
        // Tapping the row starts the room screen with room_id r2.
        assertEquals("r2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("room_id"))
    }

    @Test
    fun myViewingsShowTheDateBooked() {
        signInNewUser()
        val main = HomeScreens.home("30.5469,104.0716")
        val rooms = main.findViewById<RecyclerView>(R.id.rv_rooms)
        HomeScreens.items<Any>(rooms, 1)
        HomeScreens.tapRow(rooms, 0)
        val detail = HomeScreens.next(main, RoomDetailActivity::class.java)
        // the room from the list shows at once; booking opens once its full detail has come
        Backend.idleUntil { detail.findViewById<View>(R.id.tv_order).hasOnClickListeners() }
        detail.findViewById<View>(R.id.tv_order).performClick()
        val order = startedScreen<OrderActivity>()
        order.findViewById<EditText>(R.id.et_name).setText("王小明")
        order.findViewById<View>(R.id.rl_time).performClick()
        confirmPicker()
        // The picked date as the form shows it is what the viewings list must show.
        val day = textOf(order, R.id.et_time)
        order.findViewById<View>(R.id.bt_order).performClick()
        // Waits until the success screen has been started before opening the list of viewings.
        Backend.idleUntil { shadowOf(order).peekNextStartedActivityForResult() != null }
        Navigate.meButton("reservation")
        val list = Navigate.next<ReservationActivity>()
        // The row's time must be the reservation_time string filled with that same date.
        assertEquals(list.getString(R.string.reservation_time, day), textOf(rowOf(list.findViewById(R.id.rcy_reservation)), R.id.tv_time))
    }

    @Test
    fun asksAGuiderOnceTheNumberIsWhole() {
        val app = RuntimeEnvironment.getApplication()
        val rooms = Robolectric.buildActivity(RoomListActivity::class.java, Intent(app, RoomListActivity::class.java).putExtra("keywords", "无此小区")).setup().get()
        val list = rooms.findViewById<RecyclerView>(R.id.rv_rooms)
        // while loading, the list shows the skeleton's rows, which a tap does nothing on
        Backend.idleUntil { list.adapter is RoomListAdapter }
        rowOf(list).performClick()
        val screen = startedScreen<GuiderActivity>()
        val submit = screen.findViewById<View>(R.id.btn_submit)
        screen.findViewById<EditText>(R.id.edit_phone).setText("1391234567")
        screen.findViewById<EditText>(R.id.tv_name).setText("王小明")
        // 1391234567 has 10 digits, so submit stays off even with a name entered.
        assertFalse(submit.isEnabled)
        screen.findViewById<EditText>(R.id.edit_phone).setText("13912345678")
        // An 11-digit number enables submit, and the trailing space in the name is accepted.
        screen.findViewById<EditText>(R.id.tv_name).setText("王小明 ")
        submit.performClick()
        Backend.idleUntil { screen.findViewById<View>(R.id.cl_report_success).visibility == View.VISIBLE }
        assertEquals("提交成功：\n找房顾问会尽快打电话给您", textOf(screen, R.id.tv_result))
        // The newest guider_report holds the entered phone and, under query_params, the keyword
        // the room list was searched with.
        assertEquals("13912345678", store.all("guider_report").last()["phone"].asString)
        assertEquals("无此小区", store.all("guider_report").last()["query_params"].asJsonObject["keywords"].asString)
    }
}
