/*
 * Robolectric tests of scrip lists and of ScripsDetailActivity, run against the test backend.
 * texts lays a list out through Scrips.rows and collects each row's expandable_text. choose taps
 * the row of the latest bottom-menu dialog whose text matches. The tests cover a topic chip's
 * list, a scrip's comments and report menu, and the router's "my scrips" list. There only delete
 * is offered, and deleting removes s4 from the store.
 */
package com.velnevia.mlgb.scrips

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A topic's scrips and my scrips; a scrip with its comments, its menu (report, delete). */
@RunWith(RobolectricTestRunner::class)
class ScripsDetailTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * mapNotNull skips rows that have no expandable_text.
     */
    private fun texts(list: RecyclerView, count: Int) =
            Scrips.rows(list, count).mapNotNull { it.findViewById<TextView>(R.id.expandable_text)?.text?.toString() }

    /** Taps the row of the latest bottom menu that reads [choice]. */
    private fun choose(choice: String) {
        // getLatestDialog is the menu shown most recently, so after one choice opens another menu,
        // the next call reads the new one.
        val rows = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_choices)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == choice }.performClick()
    }

    @Test
    fun topicChipListsTheTopicsScrips() {
        val main = Scrips.feed()
        val topics = main.findViewById<LinearLayout>(R.id.ll_topics)
        // The two chips load asynchronously.
        Backend.idleUntil { topics.childCount == 2 }
        topics.getChildAt(0).performClick()
        val list = HomeScreens.next(main, ScripsActivity::class.java)
        assertEquals("#租房日记#", list.findViewById<TextView>(R.id.tv_title).text.toString())
        val shown = texts(list.findViewById(R.id.rv_scrips), 2)
        // Counts the adapter's data rather than the laid-out rows; the topic has exactly 2 scrips.
        assertEquals(2, (list.findViewById<RecyclerView>(R.id.rv_scrips).adapter as BaseQuickAdapter<*, *>).data.size)
        assertTrue(shown.all { it.contains("#租房日记#") })
    }

    @Test
    fun detailShowsCommentsAndReportsWithTheChosenReason() {
        Login.asPhone()
        val main = Scrips.feed()
        // Row 0 is scrip s1, as the report check below confirms.
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)[0].performClick()
        val detail = HomeScreens.next(main, ScripsDetailActivity::class.java)
        val comments = Scrips.rows(detail.findViewById(R.id.rv_comments), 1)
        assertTrue(comments.any { it.findViewById<TextView>(R.id.tv_comment_content).text.toString() == "好羡慕这个阳台" })
        detail.findViewById<View>(R.id.iv_more).performClick()
        choose("举报")
        // The first choice opens a reasons menu; "其他" is stored as report_type 99.
        choose("其他")
        // The report is posted asynchronously.
        Backend.idleUntil { Backend.server.store.all("report").isNotEmpty() }
        val report = Backend.server.store.all("report")[0]
        assertEquals("s1", report.get("resource_id").asString)
        assertEquals(99, report.get("report_type").asInt)
    }

    @Test
    fun myScripsFromTheRouterOfferOnlyDeleteOnMyOwn() {
        Login.asPhone()
        val main = Scrips.feed()
        // The "scrip" route with no further argument opens the signed-in user's list, titled
        // my_scrips.
        MlgbApplication.appComponent.skipTools().skip2Activity(main, "scrip")
        val list = HomeScreens.next(main, ScripsActivity::class.java)
        assertEquals(main.getString(R.string.my_scrips), list.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("#租房日记# 第一次自己租房，记录一下"), texts(list.findViewById(R.id.rv_scrips), 1))
        Scrips.rows(list.findViewById(R.id.rv_scrips), 1)[0].performClick()
        val detail = HomeScreens.next(list, ScripsDetailActivity::class.java)
        detail.findViewById<View>(R.id.iv_more).performClick()
        // On the user's own scrip the menu holds a single choice, delete.
        assertEquals(1, ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_choices).childCount)
        choose("删除")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming with the positive button deletes the scrip, and the detail finishes after
        // that; s4 is then gone from the store.
        Backend.idleUntil { detail.isFinishing }
        assertNull(Backend.server.store.find("scrip", "id", "s4"))
    }
}
