/*
 * Opens the city-wide room list from a home screen started without a location fix, and finds the
 * first Story_Type row in it. cityRooms returns the list together with that row's position, so
 * both tests tap the same row. One test follows the story to its own room list and checks the
 * rooms and the header. The other taps like with no user signed in.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.testing.HomeScreens.home
import com.velnevia.mlgb.testing.HomeScreens.items
import com.velnevia.mlgb.testing.HomeScreens.next
import com.velnevia.mlgb.testing.HomeScreens.row
import com.velnevia.mlgb.testing.HomeScreens.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tenant story in the room list opens the rooms it links to; liking it asks a logged-out user to log in. */
@RunWith(RobolectricTestRunner::class)
class StoryRoomListActivityTest {
    private fun cityRooms(): Pair<RoomListActivity, Int> {
        val main = home(null)
        items<RoomData>(main.findViewById(R.id.rv_rooms), 1)
        main.findViewById<View>(R.id.container_more).performClick()
        val list = next(main, RoomListActivity::class.java)
        // The list is read with a second argument of 2 before the story row is searched for.
        val story = items<RoomData>(list.findViewById(R.id.rv_rooms), 2).indexOfFirst { it.type == RoomData.Story_Type }
        return list to story
    }

    @Test
    fun storyOpensItsRooms() {
        val (list, story) = cityRooms()
        tapRow(list.findViewById(R.id.rv_rooms), story)
        val storyRooms = next(list, StoryRoomListActivity::class.java)
        val rooms = items<RoomData>(storyRooms.findViewById(R.id.rv_rooms))
        // Every linked room must be in city 278 and priced from 1000 to 2000 inclusive. room!!
        // fails on any row without a room.
        assertTrue(rooms.all { it.room!!.city_id == 278 && it.room!!.price in 1000.0..2000.0 })
        // The story header is the first child of the story's room list, and its title shows the
        // story heading.
        val header = storyRooms.findViewById<RecyclerView>(R.id.rv_rooms).getChildAt(0)
        assertEquals("在软件园住了两年:", header.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun likingAStoryWhileLoggedOutOpensLogin() {
        val (list, story) = cityRooms()
        row(list.findViewById(R.id.rv_rooms), story).findViewById<View>(R.id.iv_like).performClick()
        // No user signs in during this test, so the like tap must start LoginActivity rather than
        // record a like.
        assertEquals(LoginActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }
}
