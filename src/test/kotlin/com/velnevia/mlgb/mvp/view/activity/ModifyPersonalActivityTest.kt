/*
 * Drives the profile-editing screen end to end against the test backend, then reads the saved user
 * back from Backend.server.store and from the app's userTokenManager to check that both agree.
 * Each test points the app at that backend in setUp, signs in a fresh user and reaches
 * ModifyPersonalActivity either by tapping through the Me tab or by building it directly. A save
 * counts as done once the screen is finishing, so the store is only read after that wait.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.confirmPicker
import com.velnevia.mlgb.testing.tapTo
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.pickAndCrop
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ModifyPersonalActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun savesACroppedAvatarWithTheEditedNameAndJob() {
        val me = signInNewUser()
        val screen = openMeTab().let { tapTo(it, it.findViewById(R.id.tv_edit_profile), ModifyPersonalActivity::class.java) }
        pickAndCrop(screen, screen.findViewById(R.id.iv_avatar_me))
        screen.findViewById<EditText>(R.id.tv_name).setText("小明同学")
        screen.findViewById<EditText>(R.id.edit_job).setText("摄影师")
        screen.findViewById<View>(R.id.tv_save).performClick()
        Backend.idleUntil { screen.isFinishing }
        // The store record is looked up by the id signInNewUser returned, so only this test's user
        // is read.
        val user = Backend.server.store.find("user", "id", me)
        assertEquals("小明同学", user["nickname"].asString)
        assertEquals("摄影师", user["job"].asString)
        // An uploaded avatar is stored as a URL under the backend's /files/ path, so only that
        // prefix is checked and not the generated file name.
        assertTrue(user["avatar"].asString.startsWith(Backend.server.origin() + "/files/"))
        // The session's cached userInfo must hold the same avatar URL as the server, which shows
        // the save also refreshed the local copy.
        assertEquals(user["avatar"].asString, MlgbApplication.appComponent.userTokenManager().userInfo!!.avatar)
        // After the save has finished, no LoadingDialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing })
    }

    @Test
    fun theSavedProfileShowsOnTheMeTabAndInTheNextEdit() {
        val me = signInNewUser()
        val main = openMeTab()
        val first = tapTo(main, main.findViewById(R.id.tv_edit_profile), ModifyPersonalActivity::class.java)
        // Appending the user's id makes the new name differ from one signed-in test user to the
        // next.
        first.findViewById<EditText>(R.id.tv_name).setText("新名$me")
        first.findViewById<EditText>(R.id.edit_job).setText("摄影师")
        first.findViewById<View>(R.id.rl_gender).performClick()
        // Picks the second entry of the gender choices; later checks expect it to read "女" on
        // screen and to be stored as gender 1.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_choices).getChildAt(1).performClick()
        first.findViewById<View>(R.id.rl_birthday).performClick()
        // The picker is confirmed on whatever date it opened with, and the date's text is kept to
        // compare against the next edit.
        confirmPicker()
        val birthday = first.findViewById<TextView>(R.id.tv_birthday).text.toString()
        first.findViewById<View>(R.id.tv_save).performClick()
        Backend.idleUntil { first.isFinishing }
        assertEquals("新名$me", MlgbApplication.appComponent.userTokenManager().userInfo!!.nickname)
        // The Me tab, still alive under the editor, must show the new name without being reopened.
        Backend.idleUntil { main.findViewById<TextView>(R.id.tv_name).text.toString() == "新名$me" }

        val second = tapTo(main, main.findViewById(R.id.tv_edit_profile), ModifyPersonalActivity::class.java)
        // The second edit must open already filled with what the first one saved: job, gender and
        // birthday.
        assertEquals("摄影师", second.findViewById<EditText>(R.id.edit_job).text.toString())
        assertEquals("女", second.findViewById<TextView>(R.id.tv_gender).text.toString())
        assertEquals(birthday, second.findViewById<TextView>(R.id.tv_birthday).text.toString())
        second.findViewById<EditText>(R.id.edit_job).setText("设计师")
        second.findViewById<View>(R.id.tv_save).performClick()
        Backend.idleUntil { second.isFinishing }
        val user = Backend.server.store.find("user", "id", me)
        // Only the job changed in the second save, so the stored nickname and gender must keep the
        // values from the first save.
        assertEquals("新名$me", user["nickname"].asString)
        assertEquals(1, user["gender"].asInt)
        assertEquals("设计师", user["job"].asString)
    }

    @Test
    fun aNameShorterThanTwoLettersCannotBeSaved() {
        signInNewUser()
        val screen = Robolectric.buildActivity(ModifyPersonalActivity::class.java).setup().get()
        // " a " is three characters but only one once trimmed, so the save button must stay
        // disabled; the length rule is expected to ignore surrounding spaces.
        screen.findViewById<EditText>(R.id.tv_name).setText(" a ")
        assertFalse(screen.findViewById<View>(R.id.tv_save).isEnabled)
    }
}
