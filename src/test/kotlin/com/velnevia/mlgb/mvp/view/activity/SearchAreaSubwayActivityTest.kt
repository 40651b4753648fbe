/*
 * Covers the area and subway search screen opened from the home search bar, and the keyword screen
 * behind its search field. A tap on an area tag, a station tag or a keyword suggestion starts a
 * RoomListActivity. Its rows are then checked for the chosen sub-district or community. Keyword
 * history is read back from SharedPrefs under sp_histories. One test covers a location that
 * arrives only after the settings screen returns.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.baidu.location.LocationClient
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens.home
import com.velnevia.mlgb.testing.HomeScreens.items
import com.velnevia.mlgb.testing.HomeScreens.next
import com.velnevia.mlgb.testing.HomeScreens.tapRow
import com.velnevia.mlgb.testing.HomeScreens.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Searching rooms by area or subway, and by keyword with suggestions and history. */
@RunWith(RobolectricTestRunner::class)
class SearchAreaSubwayActivityTest {
    private fun search(): SearchAreaSubwayActivity {
        val main = home("30.5469,104.0716")
        items<RoomData>(main.findViewById(R.id.rv_rooms), 1)
        main.findViewById<View>(R.id.tv_search).performClick()
        return next(main, SearchAreaSubwayActivity::class.java)
    }

    @Test
    fun areaAndSubwayTagsListTheirRooms() {
        val search = search()
        // withText finds the tag by its label anywhere in the window, so the test does not depend
        // on which tag page holds it.
        val tag = withText(search.window.decorView, "软件园")
        // the pages of tags get room on the screen
        assertTrue(generateSequence(tag.parent as View) { it.parent as? View }.all { it.height > 0 })
        tag.performClick()
        val area = next(search, RoomListActivity::class.java)
        // The area tag 软件园 filters rooms by sub_district, while the station tag 天府三街 below gives
        // rooms of the community 软件园公寓.
        assertTrue(items<RoomData>(area.findViewById(R.id.rv_rooms)).all { it.room?.sub_district == "软件园" })
        withText(search.window.decorView, "天府三街").performClick()
        val station = next(search, RoomListActivity::class.java)
        assertTrue(items<RoomData>(station.findViewById(R.id.rv_rooms)).all { it.room?.community == "软件园公寓" })
    }

    @Test
    fun keywordSuggestionOpensItsRoomsAndIsRemembered() {
        val search = search()
        search.findViewById<View>(R.id.et_search).performClick()
        val keyword = next(search, SearchActivity::class.java)
        keyword.findViewById<EditText>(R.id.et_search).setText("软件园")
        val prompts = keyword.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_prompt)
        // The suggestion is found by its name, not by a fixed position, because the prompt list
        // depends on what the backend suggests for 软件园.
        val suggestion = items<KeyWordRecommendBean>(prompts).indexOfFirst { it.name == "软件园公寓" }
        tapRow(prompts, suggestion)
        val rooms = next(keyword, RoomListActivity::class.java)
        assertTrue(items<RoomData>(rooms.findViewById(R.id.rv_rooms)).all { it.room?.community == "软件园公寓" })
        // History keeps the name of the suggestion that was picked, 软件园公寓, not the typed text.
        assertTrue(SharedPrefs.getString2(keyword, "sp_histories").contains("软件园公寓"))
        // the server setting stored beside the history stays
        assertTrue(SharedPrefs.getString2(keyword, "API_SERVICE_INFO").isNotEmpty())
    }

    @Test
    fun aFixTakenAfterTheSettingsScreenShowsItsAddress() {
        // home(null) starts without a location fix, so the search screen first shows
        // location_failed.
        val main = home(null)
        items<RoomData>(main.findViewById(R.id.rv_rooms), 1)
        main.findViewById<View>(R.id.tv_search).performClick()
        val search = next(main, SearchAreaSubwayActivity::class.java)
        val location = search.findViewById<TextView>(R.id.tv_location)
        val failed = search.getString(R.string.location_failed)
        assertEquals(failed, location.text.toString())
        search.findViewById<View>(R.id.tv_go_location).performClick()
        // The fix property is set after the tap but before the settings screen's result comes
        // back. Only a location request made once that result arrives can pick it up, and here the
        // result is RESULT_CANCELED.
        System.setProperty(LocationClient.FIX_PROPERTY, "30.5469,104.0716")
        val settings = shadowOf(search).nextStartedActivityForResult
        shadowOf(search).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // Waits with the wider bound of 5_000 until the failed text is replaced by an address.
        Backend.idleUntil(5_000) { location.text.toString() != failed }
    }

    @Test
    fun enterOnABlankKeywordRemembersNothing() {
        val search = search()
        search.findViewById<View>(R.id.et_search).performClick()
        val keyword = next(search, SearchActivity::class.java)
        val field = keyword.findViewById<EditText>(R.id.et_search)
        field.setText("  ")
        // Only the ACTION_UP of Enter is dispatched. Two spaces count as a blank keyword and leave
        // the history empty, while 春熙 below is stored.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals("", SharedPrefs.getString2(keyword, "sp_histories"))
        field.setText("春熙")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertTrue(SharedPrefs.getString2(keyword, "sp_histories").contains("春熙"))
    }
}
