/*
 * Robolectric tests of commenting on scrips, signed in by phone: ScripsDetailActivity's comment
 * bar opens ScripsCommentActivity. commentScreen waits for the detail's comment adapter, taps the
 * bar, follows the started screen and returns it once the name field holds text. The first test
 * posts a first comment on a named scrip and checks that the comment title appears. The second
 * enters a nickname the anonymous scrip s3 refuses and checks that nothing is stored. The third
 * reaches s3 through the anonymous feed and posts under a new name.
 */
package com.velnevia.mlgb.scrips

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.activity.ScripsCommentActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.Login
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A comment typed on a scrip's comment screen, and the nickname check of anonymous scrips. */
@RunWith(RobolectricTestRunner::class)
class ScripsCommentTest {
    @Before
    fun setUp() {
        Backend.pointApp()
        Login.asPhone()
    }

    /** The comment screen opened from the scrip's comment bar, its name field filled. */
    private fun commentScreen(detail: ScripsDetailActivity): ScripsCommentActivity {
        // The bar is tapped only once the comment list has its adapter, which means the detail has
        // loaded.
        Backend.idleUntil { detail.findViewById<RecyclerView>(R.id.rv_comments).adapter != null }
        detail.findViewById<View>(R.id.tv_comment).performClick()
        val screen = HomeScreens.next(detail, ScripsCommentActivity::class.java)
        // The name field fills asynchronously, so the screen is returned only once it has text.
        Backend.idleUntil { screen.findViewById<EditText>(R.id.et_name).text.isNotEmpty() }
        return screen
    }

    @Test
    fun firstCommentIsPostedAndListedUnderItsTitle() {
        val main = Scrips.feed()
        // Waits for three rows, then picks the scrip by its text; its comment is looked up below
        // under scrip_id "s2".
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3).first { it.findViewById<TextView>(R.id.expandable_text)?.text?.toString() == "#找室友# 软件园附近求一个爱干净的室友" }.performClick()
        val detail = HomeScreens.next(main, ScripsDetailActivity::class.java)
        val screen = commentScreen(detail)
        // The comment title stays hidden while the scrip has no comments.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_comment_title).visibility)
        screen.findViewById<EditText>(R.id.et_comment).setText("阳台真好")
        screen.findViewById<View>(R.id.tv_send).performClick()
        // The screen finishes only after the send completes, with a longer 15000 wait.
        Backend.idleUntil(15_000) { screen.isFinishing }
        val comment = Backend.server.store.where("scrip_comment", "scrip_id", "s2").last()
        assertEquals("阳台真好", comment.get("text").asString)
        // The stored comment's sender nickname must read "小明".
        assertEquals("小明", comment.getAsJsonObject("from").get("nickname").asString)
        Backend.idleUntil {
            val list = detail.findViewById<RecyclerView>(R.id.rv_comments)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_comment_content)?.text?.toString() == "阳台真好" }
        }
        // Once a comment is listed, the title shows.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tv_comment_title).visibility)
    }

    @Test
    fun anonymousScripRefusesANameAnotherCommenterUses() {
        val main = Scrips.feed()
        // The "scrip_anonymous" route opens the detail of s3.
        MlgbApplication.appComponent.skipTools().skip2Activity(main, "scrip_anonymous", "s3")
        val screen = commentScreen(HomeScreens.next(main, ScripsDetailActivity::class.java))
        // Counted before sending, so a refused send must leave the count unchanged.
        val before = Backend.server.store.where("scrip_comment", "scrip_id", "s3").size
        screen.findViewById<EditText>(R.id.et_name).setText("夜猫子")
        screen.findViewById<EditText>(R.id.et_comment).setText("我也是")
        screen.findViewById<View>(R.id.tv_send).performClick()
        // The refusal shows as the nick_name_unable toast.
        Backend.idleUntil(15_000) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.nick_name_unable) }
        assertEquals(before, Backend.server.store.where("scrip_comment", "scrip_id", "s3").size)
    }

    @Test
    fun anonymousScripTakesAFreshName() {
        val main = Scrips.feed()
        Scrips.rows(main.findViewById(R.id.rv_scrips), 3)
        main.findViewById<View>(R.id.bt_switch).performClick()
        // Advances the main looper by 400 ms so the switch's delayed work runs before the
        // anonymous list is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        Scrips.rows(main.findViewById(R.id.rv_scrips_anonymous), 1)[0].performClick()
        val detail = HomeScreens.next(main, ScripsDetailActivity::class.java)
        val screen = commentScreen(detail)
        screen.findViewById<EditText>(R.id.et_name).setText("晚睡的猫")
        screen.findViewById<EditText>(R.id.et_comment).setText("我也被吵醒过")
        screen.findViewById<View>(R.id.tv_send).performClick()
        Backend.idleUntil(15_000) { screen.isFinishing }
        // The new comment is stored under s3 with the name typed in.
        val comment = Backend.server.store.where("scrip_comment", "scrip_id", "s3").last()
        assertEquals("晚睡的猫", comment.getAsJsonObject("from").get("nickname").asString)
        Backend.idleUntil {
            val list = detail.findViewById<RecyclerView>(R.id.rv_comments)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_comment_content)?.text?.toString() == "我也被吵醒过" }
        }
    }
}
