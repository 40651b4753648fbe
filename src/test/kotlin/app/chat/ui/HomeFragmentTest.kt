/*
 * Each test puts a location fix in the system property named by LocationClient.FIX_PROPERTY,
 * builds MainActivity and waits through Backend.idleUntil until the home's lists fill. A null fix
 * leaves the property unset, so the screen gets no location. Location and phone-state permissions
 * are granted before each test, and the property is cleared after it. The texts and city ids
 * asserted are the ones the test backend serves for each fix.
 */
package app.chat.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.view.activity.BluetoothActivity
import com.velnevia.mlgb.mvp.view.activity.CitiesActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.dialog.HomeAlertDialog
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home tab locates the user and shows nearby communities, rooms and banners; city choice and the rules around them. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.pointApp()
        // The permissions are granted before any activity is built, so the home screen finds them
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun tearDown() {
        // Without this, a fix set by one test would stay in the JVM's system properties for the
        // next one.
        System.clearProperty(LocationClient.FIX_PROPERTY)
    }

    private fun home(fix: String?): MainActivity {
        fix?.let { System.setProperty(LocationClient.FIX_PROPERTY, it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun rooms(main: MainActivity): List<RoomData> {
        val list = main.findViewById<RecyclerView>(R.id.rv_rooms)
        // The wait needs more than one item, so a list holding a single entry still counts as not
        // loaded.
        Backend.idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        @Suppress("UNCHECKED_CAST")
        return (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<RoomData, *>).data
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun locatedHomeShowsNearbyCommunitiesRoomsAndBanners() {
        val main = home("30.5469,104.0716")
        val rooms = rooms(main)
        assertEquals("成都", text(main, R.id.tv_city))
        assertEquals("天府软件园附近", text(main, R.id.tv_location))
        assertEquals("软件园公寓", text(main, R.id.tv_community))
        assertEquals("新春租房季", text(main, R.id.tv_banner_title))
        // Every room shown must have the city id 278 and the district this fix is expected to
        // give.
        assertTrue(rooms.all { it.room?.city_id == 278 && it.room?.district == "高新区" })
        // the launch popup shows once, and not again within its interval
        assertTrue(ShadowDialog.getLatestDialog() is HomeAlertDialog)
        // Clearing the recorded dialogs lets the second home show whether a new popup appears.
        ShadowDialog.reset()
        // rooms is called only to wait until the second home has loaded, before the popup check.
        rooms(home("30.5469,104.0716"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun locatedInAnotherServedCitySwitchesAfterAsking() {
        // A fix in another served city makes the home ask before switching. single() also asserts
        // that exactly one AlertDialog is shown, and its positive button agrees.
        val main = home("29.5630,106.5840")
        Backend.idleUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { text(main, R.id.tv_city) == "重庆" }
        // The switch is kept in shared prefs under city_id, as 279, the id expected for the city
        // switched to.
        assertEquals(279, SharedPrefs.getInt2(app, "city_id", 0))
        Backend.idleUntil { rooms(main).any { it.room?.city_id == 279 } }
    }

    @Test
    fun pickedCityIsKeptAndLoaded() {
        val main = home("30.5469,104.0716")
        rooms(main)
        main.findViewById<TextView>(R.id.tv_city).performClick()
        // Tapping the city starts CitiesActivity for a result, and the test builds that screen
        // from the started intent.
        val started = shadowOf(main).nextStartedActivityForResult
        val cities = Robolectric.buildActivity(CitiesActivity::class.java, started.intent).setup().get()
        val list = cities.findViewById<android.widget.LinearLayout>(R.id.ll_cities)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "重庆" }.performClick()
        // The result is handed back to main by hand, with the code and intent the cities screen
        // set. Only then are the label and the stored id checked.
        shadowOf(main).receiveResult(started.intent, shadowOf(cities).resultCode, shadowOf(cities).resultIntent)
        assertEquals("重庆", text(main, R.id.tv_city))
        assertEquals(279, SharedPrefs.getInt2(app, "city_id", 0))
    }

    @Test
    fun withoutALocationTheHomeRecommendsRooms() {
        // Without a fix, the location line points to the settings, the list title switches to
        // recommended rooms, and the rooms still carry city id 278.
        val main = home(null)
        val rooms = rooms(main)
        assertEquals(app.getString(R.string.go_location_setting), text(main, R.id.tv_location))
        assertEquals(app.getString(R.string.recommend_rooms), text(main, R.id.tv_rooms_title))
        assertTrue(rooms.all { it.room?.city_id == 278 })
    }

    @Test
    fun tenantHeaderOpensTheDoorLockUntilLogout() {
        Login.asPhone()
        val main = home("30.5469,104.0716")
        rooms(main)
        // Signed in, the header hides the search bar and shows the door-lock icon, which starts
        // BluetoothActivity.
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_search).visibility)
        main.findViewById<View>(R.id.iv_bluetooth_door).performClick()
        assertEquals(BluetoothActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Clearing the token alone must turn the header back, with the search bar shown and the
        // rent search hidden, and the wait loops until it does.
        MlgbApplication.appComponent.userTokenManager().clearToken()
        Backend.idleUntil { main.findViewById<View>(R.id.ll_search).visibility == View.VISIBLE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.container_search_rent).visibility)
    }
}
