package com.velnevia.mlgb.scrips

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The scrips feed, its topics, likes, the anonymous feed and the follow tab. */
@RunWith(RobolectricTestRunner::class)
class ScripsFeedTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    private fun text(row: android.view.View) = row.findViewById<TextView>(R.id.expandable_text).text.toString()

    @Test
    fun feedShowsTheNamedScripsNewestFirstWithHotTopics() {
        val main = Scrips.feed()
        val rows = Scrips.rows(main.findViewById(R.id.rv_scrips), 3)
        assertTrue(text(rows[0]).contains("阳台"))
        assertEquals("小红", rows[0].findViewById<TextView>(R.id.tv_name).text.toString())
        val topics = main.findViewById<LinearLayout>(R.id.ll_topics)
        // Topics come from a request that is answered on the main looper, so the test polls until
        // both are added.
        Backend.idleUntil { topics.childCount == 2 }
        assertEquals("#租房日记#", (topics.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun likeAsksForLoginThenCountsOnTheServer() {
        val main = Scrips.feed()
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)[0].findViewById<android.view.View>(R.id.ll_like).performClick()
        // Without a login, the like tap only starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        Login.asPhone()
        val row = Scrips.rows(main.findViewById(R.id.rv_scrips), 3)[0]
        row.findViewById<android.view.View>(R.id.ll_like).performClick()
        val s1 = Backend.server.store.find("scrip", "id", "s1")
        // Reads the backend's own record. Reaching 2 means this tap added one like to the seeded
        // one on the server.
        Backend.idleUntil { s1.getAsJsonArray("likes").size() == 2 }
        // The row is fetched again on every poll, so the check reads the view that is bound after
        // the update.
        Backend.idleUntil { Scrips.rows(main.findViewById(R.id.rv_scrips), 3)[0].findViewById<TextView>(R.id.tv_like).text.toString() == "2" }
    }

    @Test
    fun likesByTheThousandShowInK() {
        val s1 = Backend.server.store.find("scrip", "id", "s1")
        val seeded = s1.getAsJsonArray("likes")
        try {
            // JsonObject.add replaces the likes array. 1500 likes should show as 1500 / 1000 =
            // 1.5, with a k.
            s1.add("likes", JsonArray().apply { repeat(1500) { add("fan$it") } })
            val main = Scrips.feed()
            assertEquals("1.5k", Scrips.rows(main.findViewById(R.id.rv_scrips), 3)[0].findViewById<TextView>(R.id.tv_like).text.toString())
        } finally {
            // Restores the seeded array even when the assertion fails, because later tests share
            // this store.
            s1.add("likes", seeded)
        }
    }

    @Test
    fun switchShowsTheAnonymousFeed() {
        val main = Scrips.feed()
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)
        main.findViewById<android.view.View>(R.id.bt_switch).performClick()
        // Advances the main looper by 400 ms so delayed work from the switch tap runs before the
        // anonymous list is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        val rows = Scrips.rows(main.findViewById<RecyclerView>(R.id.rv_scrips_anonymous), 1)
        assertTrue(text(rows[0]).contains("拖椅子"))
        assertEquals(android.view.View.VISIBLE, main.findViewById<TextView>(R.id.tv_miao_anonymous).visibility)
    }

    @Test
    fun followTabListsOnlyFollowedAuthors() {
        Login.asPhone()
        val main = Scrips.feed()
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)
        main.findViewById<TextView>(R.id.tv_follow).performClick()
        val list = main.findViewById<RecyclerView>(R.id.rv_scrips_follow)
        val rows = Scrips.rows(list, 1)
        // Counts the adapter's data rather than the bound rows, so the test passes only when
        // exactly one followed scrip is listed.
        assertEquals(1, (list.adapter as BaseQuickAdapter<*, *>).data.size)
        assertTrue(text(rows[0]).contains("室友"))
    }
}
