/*
 * Robolectric tests of FollowActivity opened from the Me tab, with users and follow rows seeded
 * into Backend's store. The first test enters through the fans count, checks the fan's name and
 * the count in the title, then follows back and finds the new row in the store. The second enters
 * through the follows count and checks that unfollowing deletes the row only after the dialog's
 * positive button.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.view.TitleView
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import com.velnevia.mlgb.testing.tapTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FollowActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun listsMyFansAndFollowsOneBack() {
        val fan = signInNewUser("nickname" to "粉丝甲")
        // me signs in after fan, and every later store check looks at follows from me.
        val me = signInNewUser()
        seed("follow", "from" to fan, "to" to me)
        val main = openMeTab()
        val screen = tapTo(main, main.findViewById(R.id.tv_fans_count), FollowActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_follow)
        Backend.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("粉丝甲", row.findViewById<TextView>(R.id.tv_name).text.toString())
        // The title ends with "· 1", matching the single seeded fan.
        assertTrue(screen.findViewById<TitleView>(R.id.title_view).titleText.endsWith("· 1"))

        row.findViewById<TextView>(R.id.tv_follow).performClick()
        // Position 0 is looked up again inside the condition, because a rebind can give that
        // position a new view holder.
        Backend.idleUntil { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_follow).text.toString() == screen.getString(R.string.followed) }
        assertTrue(Backend.server.store.where("follow", "from", me).any { it["to"].asString == fan })
    }

    @Test
    fun unfollowingAsksFirst() {
        val star = signInNewUser()
        val me = signInNewUser()
        seed("follow", "from" to me, "to" to star)
        val main = openMeTab()
        val screen = tapTo(main, main.findViewById(R.id.tv_flow_count), FollowActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_follow)
        Backend.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_follow).performClick()
        // Right after the tap the follow row still exists, so nothing is deleted until the dialog
        // is confirmed.
        assertEquals(1, Backend.server.store.where("follow", "from", me).size)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { Backend.server.store.where("follow", "from", me).isEmpty() }
    }
}
