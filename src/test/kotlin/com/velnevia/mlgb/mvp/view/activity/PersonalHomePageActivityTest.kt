/*
 * Checks another user's home page reached from the fans list, following and chatting, the login
 * needed to follow, and the nickname that must be chosen before publishing. Tests sign in more
 * than one new user. The last one signed in acts as "me" and the earlier ones as the other party.
 * Records such as a scrip or a follow are seeded straight into the backend store, and results are
 * read back from Backend.server.store. open builds the page directly from an "id" extra, while the
 * other tests tap through the Me tab.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.dialog.UpdateNameDialog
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PersonalHomePageActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Builds PersonalHomePageActivity with the user id in its "id" extra, skipping any navigation.
     */
    private fun open(id: String): PersonalHomePageActivity = Robolectric.buildActivity(PersonalHomePageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity::class.java).putExtra("id", id)).setup().get()

    @Test
    fun showsAnotherUsersPageAndFollowsThem() {
        val other = signInNewUser("nickname" to "邻居小李", "summary" to "爱猫")
        // Seeds one post written by other, so their page has an item whose text can be matched.
        seed("scrip", "id" to "s-$other", "glimpse_id" to 2, "text" to "楼下的猫", "pictures" to emptyList<String>(), "likes" to emptyList<String>(),
                "created_timestamp" to 1588000000, "from" to mapOf("id" to other, "nickname" to "邻居小李", "avatar" to ""))
        val me = signInNewUser()
        // A follow from other to me puts other in my fans list, which is where the page is opened
        // from.
        seed("follow", "from" to other, "to" to me)
        val fans = openMeTab().let { tapTo(it, it.findViewById(R.id.tv_fans_count), FollowActivity::class.java) }
        val list = fans.findViewById<RecyclerView>(R.id.rv_follow)
        // Waits for the first row to be bound before tapping it.
        Backend.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val page = tapTo(fans, list.findViewHolderForAdapterPosition(0)!!.itemView, PersonalHomePageActivity::class.java)
        Backend.idleUntil { page.findViewById<TextView>(R.id.tv_user_name).text.toString() == "邻居小李" }
        assertEquals("爱猫", page.findViewById<TextView>(R.id.tv_user_desc).text.toString())
        val dynamic = page.findViewById<RecyclerView>(R.id.rcy_dynamic)
        // Looks for the seeded text anywhere inside the first post's row, using hasText.
        Backend.idleUntil { dynamic.findViewHolderForAdapterPosition(0)?.itemView?.let { hasText(it, "楼下的猫") } == true }

        val focus = page.findViewById<TextView>(R.id.tv_focus)
        assertEquals(page.getString(R.string.focus_TA), focus.text.toString())
        focus.performClick()
        Backend.idleUntil { focus.text.toString() == page.getString(R.string.followed) }
        // Following stores a follow record from me whose "to" is other.
        assertTrue(Backend.server.store.where("follow", "from", me).any { it["to"].asString == other })

        page.findViewById<View>(R.id.iv_chat).performClick()
        var chat: android.content.Intent? = null
        // nextStartedActivity consumes the intent, so it is kept in chat from inside the wait
        // instead of being read a second time.
        Backend.idleUntil { shadowOf(page).nextStartedActivity?.also { chat = it } != null }
        assertEquals(ChatC2CActivity::class.java.name, chat!!.component!!.className)
    }

    @Test
    fun followingNeedsALogin() {
        val other = signInNewUser()
        // With the token cleared, the page is viewed as a guest.
        com.velnevia.mlgb.base.MlgbApplication.appComponent.userTokenManager().clearToken()
        val page = open(other)
        Backend.idleUntil { page.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() }
        page.findViewById<View>(R.id.tv_focus).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // Nothing may have been stored for following this user.
        assertEquals(0, Backend.server.store.where("follow", "to", other).size)
    }

    @Test
    fun anUnchosenNicknameMustBeReplacedByAnUnusedOneBeforePublishing() {
        val other = signInNewUser()
        // A null last_set_nickname_time marks this user as having no chosen nickname, so
        // publishing first asks for one.
        val me = signInNewUser("last_set_nickname_time" to null)
        val page = openMeTab().let { tapTo(it, it.findViewById(R.id.cl_prfile), PersonalHomePageActivity::class.java) }
        Backend.idleUntil { page.findViewById<View>(R.id.btn_unlock_paper) != null }
        page.findViewById<View>(R.id.btn_unlock_paper).performClick()
        val dialog = ShadowDialog.getLatestDialog() as UpdateNameDialog
        // Enters other's generated nickname, which is already taken.
        dialog.findViewById<EditText>(R.id.edit_new_name).setText("测试$other")
        dialog.findViewById<View>(R.id.btn_update_name).performClick()
        Backend.idleUntil { dialog.findViewById<TextView>(R.id.tv_nickname_repeat).text.isNotEmpty() }
        assertEquals("该昵称已被使用", dialog.findViewById<TextView>(R.id.tv_nickname_repeat).text.toString())
        // The rejected name must not be saved, so the user keeps its generated "测试" name with its
        // own id.
        assertEquals("测试$me", Backend.server.store.find("user", "id", me)["nickname"].asString)

        dialog.findViewById<EditText>(R.id.edit_new_name).setText("新名字$me")
        dialog.findViewById<View>(R.id.btn_update_name).performClick()
        Backend.idleUntil { !dialog.isShowing }
        // A name containing my own id is unused, so it is saved and the dialog closes.
        assertEquals("新名字$me", Backend.server.store.find("user", "id", me)["nickname"].asString)
        page.findViewById<View>(R.id.btn_unlock_paper).performClick()
        // With a nickname now chosen, the same button starts the publish screen.
        assertEquals(PublishSlipPaperActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /**
     * Searches the view tree depth first and returns true when any TextView, subclasses included,
     * has exactly this text; other leaf views give false.
     */
    private fun hasText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
        else -> false
    }
}
