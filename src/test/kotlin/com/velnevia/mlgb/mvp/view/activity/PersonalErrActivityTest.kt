package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.tapTo
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.pickAndCrop
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalErrActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
        GlobalConfig.accessor.isEnabled = true
    }

    @Test
    fun anAppealSendsTheCroppedPhotoAndGoesUnderReview() {
        val me = signInNewUser("is_tenant" to true, "idCard_status" to 2)
        val profile = openMeTab().let { tapTo(it, it.findViewById(R.id.tv_edit_profile), ModifyPersonalActivity::class.java) }
        profile.findViewById<View>(R.id.tv_personal_err).performClick()
        val started = shadowOf(profile).nextStartedActivityForResult
        assertEquals(111, started.requestCode)
        val appeal = Robolectric.buildActivity(PersonalErrActivity::class.java, started.intent).setup().get()
        pickAndCrop(appeal, appeal.findViewById(R.id.fl_upload))
        assertTrue(appeal.findViewById<View>(R.id.tv_right).isEnabled)
        appeal.findViewById<View>(R.id.tv_right).performClick()
        Backend.idleUntil { appeal.isFinishing }
        val petition = Backend.server.store.where("petition", "user", me).single()
        assertTrue(petition["imgPath"].asString.startsWith(Backend.server.origin() + "/files/"))
        assertEquals(0, Backend.server.store.find("user", "id", me)["idCard_status"].asInt)
    }

    @Test
    fun infoUnderReviewCannotBeAppealed() {
        signInNewUser("is_tenant" to true, "idCard_status" to 0)
        val profile = Robolectric.buildActivity(ModifyPersonalActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.tv_personal_err).performClick()
        assertNull(shadowOf(profile).nextStartedActivity)
        assertEquals(profile.getString(R.string.under_review), ShadowToast.getTextOfLatestToast())
    }
}
