/*
 * Robolectric tests of the room map reached from the home screen. map() opens home at a fixed
 * coordinate, reads its room list, taps map_container and returns the FindRoomMapActivity that was
 * started. Markers are told apart by the COMMUNITY_NAME_TAG string in the Bundle each marker
 * carries as its object, and communities() gathers those names into a set. The budget and filter
 * tests save the full set, narrow it to 银泰城公寓, then reset and expect the saved set back. The
 * keyword test also drives MapSearchActivity and checks the history tags, which it seeds through
 * SharedPrefs under sp_map_histories.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens.home
import com.velnevia.mlgb.testing.HomeScreens.items
import com.velnevia.mlgb.testing.HomeScreens.next
import com.velnevia.mlgb.testing.HomeScreens.pickBudget
import com.velnevia.mlgb.testing.HomeScreens.pickFilter
import com.velnevia.mlgb.testing.HomeScreens.returnResult
import com.velnevia.mlgb.testing.HomeScreens.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map around the user shows a marker per community with rooms; tapping one lists its rooms. */
@RunWith(RobolectricTestRunner::class)
class FindRoomMapActivityTest {
    /**
     * Gives null when the marker's object is not a Bundle or has no tag, and callers drop those
     * markers through mapNotNull.
     */
    private fun community(marker: Marker) = (marker.`object` as? Bundle)?.getString("COMMUNITY_NAME_TAG")

    /**
     * Sends a down event and then an up event 10 ms later at the same point with meta state 0, so
     * the MapView gets a tap and not a drag.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun map(): FindRoomMapActivity {
        val main = home("30.5469,104.0716")
        // The home room list is read before map_container is tapped, so the map opens from a home
        // screen that has loaded.
        items<RoomData>(main.findViewById(R.id.rv_rooms), 1)
        main.findViewById<View>(R.id.map_container).performClick()
        return next(main, FindRoomMapActivity::class.java)
    }

    @Test
    fun communityMarkerListsItsRooms() {
        val map = map()
        val view = map.findViewById<MapView>(R.id.map_view)
        Backend.idleUntil { view.map.mapScreenMarkers.any { community(it) == "软件园公寓" } }
        assertTrue(view.map.mapScreenMarkers.mapNotNull { community(it) }.containsAll(listOf("软件园公寓", "银泰城公寓")))
        val marker = view.map.mapScreenMarkers.first { community(it) == "软件园公寓" }
        // toScreenLocation turns the marker's map position into view pixels, and the tap goes 1 px
        // above that point.
        val at = view.map.projection.toScreenLocation(marker.position)
        tap(view, at.x.toFloat(), at.y - 1f)
        val rooms = items<RoomData>(map.findViewById(R.id.rv_rooms))
        // all() is true for an empty list, so this check holds only as far as items returned rows
        // from rv_rooms.
        assertTrue(rooms.all { it.room?.community == "软件园公寓" })
    }

    private fun communities(view: MapView) = view.map.mapScreenMarkers.mapNotNull { community(it) }.toSet()

    @Test
    fun budgetAnyAfterABudgetSearchesAgain() {
        val map = map()
        val view = map.findViewById<MapView>(R.id.map_view)
        Backend.idleUntil { communities(view).containsAll(listOf("软件园公寓", "银泰城公寓")) }
        // The full set is saved so each reset can be compared with it exactly, not just checked to
        // contain the two names.
        val all = communities(view)
        // Budget choice 3 keeps only 银泰城公寓. Choice 0 is the "any" budget, which must search again
        // and restore the saved set.
        pickBudget(map, 3)
        Backend.idleUntil { communities(view) == setOf("银泰城公寓") }
        pickBudget(map, 0)
        Backend.idleUntil { communities(view) == all }
    }

    @Test
    fun resetFiltersSearchesAgain() {
        val map = map()
        val view = map.findViewById<MapView>(R.id.map_view)
        Backend.idleUntil { communities(view).containsAll(listOf("软件园公寓", "银泰城公寓")) }
        val all = communities(view)
        pickFilter(map, 1)
        Backend.idleUntil { communities(view) == setOf("银泰城公寓") }
        // Passing null resets the filters, which must bring back the same communities as before
        // any filter.
        pickFilter(map, null)
        Backend.idleUntil { communities(view) == all }
    }

    @Test
    fun keywordOnTheMapMovesTheSearchThereAndStandsOnceInTheHistory() {
        val map = map()
        val view = map.findViewById<MapView>(R.id.map_view)
        // The test waits for any tagged marker, so the search starts only after the map has
        // loaded.
        Backend.idleUntil { view.map.mapScreenMarkers.any { community(it) != null } }
        map.findViewById<View>(R.id.tv_search).performClick()
        val search = next(map, MapSearchActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("春熙")
        val prompts = search.findViewById<RecyclerView>(R.id.rv_prompt)
        val at = items<KeyWordRecommendBean>(prompts).indexOfFirst { it.name == "春熙苑" }
        tapRow(prompts, at)
        // The pick flows back to the map as the search result, which sets the tv_search text and
        // moves the marker search to 春熙苑.
        returnResult(map, search)
        assertEquals("春熙苑", map.findViewById<TextView>(R.id.tv_search).text.toString())
        Backend.idleUntil { view.map.mapScreenMarkers.any { community(it) == "春熙苑" } }
        fun reopen(): MapSearchActivity {
            map.findViewById<View>(R.id.tv_search).performClick()
            return next(map, MapSearchActivity::class.java)
        }
        // Reads the history flow group's children in display order, each cast to TextView.
        fun tags(search: MapSearchActivity) = search.findViewById<ViewGroup>(R.id.flow_group_history).let { h -> (0 until h.childCount).map { h.getChildAt(it) as TextView } }
        fun names(search: MapSearchActivity) = tags(search).map { it.text.toString() }
        var again = reopen()
        assertEquals(listOf("春熙苑"), names(again))
        // a pick from the history, and one from behind 更多, stand once in it, at the front
        SharedPrefs.putList(again, "sp_map_histories", arrayListOf(KeyWordRecommendBean("春熙苑", "", 0, 0, null)) +
                (1..6).map { KeyWordRecommendBean("小区$it", "", 0, 0, null) })
        // The screen is opened again so it reads the seeded list of seven names.
        again = reopen()
        tags(again)[2].performClick()
        returnResult(map, again)
        again = reopen()
        // After the pick, six names show followed by a 更多 tag, and 小区6 is held behind it.
        assertEquals(listOf("小区2", "小区1", "春熙苑", "小区3", "小区4", "小区5", "更多"), names(again))
        // The first tap on the last tag is on 更多. The second taps whatever is last after that, and
        // by the list checked below that pick is 小区6.
        tags(again).last().performClick()
        tags(again).last().performClick()
        returnResult(map, again)
        again = reopen()
        tags(again).last().performClick()
        // Once expanded, all seven names show with 小区6 at the front and no 更多 tag.
        assertEquals(listOf("小区6", "小区2", "小区1", "春熙苑", "小区3", "小区4", "小区5"), names(again))
    }
}
