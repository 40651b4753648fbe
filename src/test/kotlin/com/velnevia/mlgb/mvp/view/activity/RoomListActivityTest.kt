/*
 * Drives the room list reached from the home screen's more button and checks budget, filter and
 * sort choices against the rows it shows. Each test starts from roomsNearby. It opens the home
 * screen with a coordinate string, reads its rows, taps container_more and takes the
 * RoomListActivity that was started. The tests compare snapshots of room ids taken before and
 * after a choice. Backend.idleUntil keeps polling the shown rows until the reloaded list meets the
 * expected condition.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens.home
import com.velnevia.mlgb.testing.HomeScreens.items
import com.velnevia.mlgb.testing.HomeScreens.next
import com.velnevia.mlgb.testing.HomeScreens.pickBudget
import com.velnevia.mlgb.testing.HomeScreens.pickFilter
import com.velnevia.mlgb.testing.HomeScreens.returnResult
import com.velnevia.mlgb.testing.HomeScreens.shown
import com.velnevia.mlgb.testing.HomeScreens.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The room list near the user, narrowed by budget, filters and sort; an empty result falls back to recommended rooms. */
@RunWith(RobolectricTestRunner::class)
class RoomListActivityTest {
    private fun roomsNearby(): RoomListActivity {
        val main = home("30.5469,104.0716")
        items<RoomData>(main.findViewById(R.id.rv_rooms), 1)
        main.findViewById<View>(R.id.container_more).performClick()
        return next(main, RoomListActivity::class.java)
    }

    /**
     * Called once, with a second argument of 1, before a snapshot is taken; the tests read the
     * rows through it before choosing anything.
     */
    private fun rooms(list: RoomListActivity) = items<RoomData>(list.findViewById(R.id.rv_rooms), 1)

    /**
     * Reads only the rows currently shown, so it is the form polled inside idleUntil while a
     * reload is still in flight.
     */
    private fun now(list: RoomListActivity) = shown<RoomData>(list.findViewById(R.id.rv_rooms))

    @Test
    fun nearbyRoomsNarrowByBudgetAndAllComeBackWithNoLimit() {
        val list = roomsNearby()
        // Every nearby room must come from the district 高新区 before any budget is picked.
        assertTrue(rooms(list).all { it.room?.district == "高新区" })
        val all = ids(list)
        pickBudget(list, 1)
        // A row with no room or no price counts as 0.0 and so passes the 1500 bound. isNotEmpty
        // keeps an empty list in the middle of a reload from passing the all check with no rows at
        // all.
        Backend.idleUntil { now(list).isNotEmpty() && now(list).all { (it.room?.price ?: 0.0) <= 1500 } }
        assertEquals("0-1500元", list.findViewById<TextView>(R.id.bt_budget).text.toString())
        assertTrue(ids(list) != all)
        // Budget position 0 clears the limit. The label returns to my_budget, and the ids must
        // come back in the same order as the first snapshot.
        pickBudget(list, 0)
        assertEquals(list.getString(R.string.my_budget), list.findViewById<TextView>(R.id.bt_budget).text.toString())
        Backend.idleUntil { ids(list) == all }
    }

    private fun ids(list: RoomListActivity) = now(list).map { it.room?.id }

    @Test
    fun resetFiltersReloadsAllRooms() {
        val list = roomsNearby()
        rooms(list)
        val all = ids(list)
        pickFilter(list, 1)
        // The non-empty check stops a cleared list from counting as a changed one. Passing null to
        // pickFilter resets the filters.
        Backend.idleUntil { now(list).isNotEmpty() && ids(list) != all }
        pickFilter(list, null)
        Backend.idleUntil { ids(list) == all }
    }

    @Test
    fun filterChoicesCombineAndSortOrdersByPrice() {
        val list = roomsNearby()
        rooms(list)
        list.findViewById<View>(R.id.bt_filter).performClick()
        val filter = next(list, FilterActivity::class.java)
        val bedrooms = filter.findViewById<RecyclerView>(R.id.rv_bedrooms)
        // Bedroom rows 1 and 2 are both tapped, so the two choices combine. A row whose bedroom
        // count is null counts as 1 and fails the check of at least 2.
        tapRow(bedrooms, 1)
        tapRow(bedrooms, 2)
        filter.findViewById<View>(R.id.bt_sure).performClick()
        returnResult(list, filter)
        Backend.idleUntil { now(list).size > 1 && now(list).all { (it.room?.bedrooms ?: 1) >= 2 } }
        list.findViewById<View>(R.id.iv_sort).performClick()
        val sort = next(list, SortActivity::class.java)
        tapRow(sort.findViewById(R.id.rv_sort), 1)
        returnResult(list, sort)
        Backend.idleUntil {
            // room!! throws on a row without a room, so after sort row 1 every row must carry one.
            // Prices such as 1200, 1500, 1800 equal their sorted copy and end the wait.
            val prices = now(list).map { it.room!!.price }
            prices.size > 1 && prices == prices.sorted()
        }
    }

    @Test
    fun noMatchingRoomOffersTheGuiderAndRecommendedRooms() {
        val list = roomsNearby()
        rooms(list)
        list.findViewById<View>(R.id.bt_filter).performClick()
        val filter = next(list, FilterActivity::class.java)
        filter.findViewById<View>(R.id.tv_entire).performClick()
        tapRow(filter.findViewById(R.id.rv_bedrooms), 0)
        filter.findViewById<View>(R.id.bt_sure).performClick()
        returnResult(list, filter)
        // tv_entire together with bedroom row 0 matches no room. The list must then open with a
        // Guider_Type row, have a Tips_Type row at index 1, and hold more than two rows, so
        // recommended rooms follow the tip.
        Backend.idleUntil { now(list).firstOrNull()?.type == RoomData.Guider_Type && now(list).size > 2 }
        assertEquals(RoomData.Tips_Type, now(list)[1].type)
    }
}
