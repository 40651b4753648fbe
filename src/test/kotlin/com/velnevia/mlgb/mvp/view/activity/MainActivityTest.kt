package com.velnevia.mlgb.mvp.view.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.testing.Backend
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    private fun tabs(view: View): List<CommonPagerTitleView> = when (view) {
        is CommonPagerTitleView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { tabs(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): Pair<MainActivity, List<CommonPagerTitleView>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to tabs(activity.findViewById(R.id.magic_indicator)!!)
    }

    @Test
    fun `main screen shows its five tabs and a tap switches the page`() {
        val (activity, tabs) = open()
        val titles = tabs.map { it.findViewById<TextView>(R.id.title_text)!!.text.toString() }
        assertEquals(listOf(activity.getString(R.string.home), activity.getString(R.string.miao_room), "",
                activity.getString(R.string.near), activity.getString(R.string.my)), titles)
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)!!
        tabs[4].performClick()
        assertEquals(4, pager.currentItem)
        tabs[0].performClick()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun `the other tabs act without switching, chat asks a guest to log in, plus opens the publish menu`() {
        val (activity, tabs) = open()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)!!
        tabs[3].performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tabs[2].performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun `back exits only when pressed twice`() {
        val (activity, _) = open()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
