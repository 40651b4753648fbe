/*
 * Covers the appeal against personal info on the profile screen: how it is launched for a result,
 * the upload of a cropped photo, a crop that fails, and the block while a review is running. Users
 * are created with is_tenant and an idCard_status. Status 2 lets the appeal open, and the last
 * test treats status 0 as under review. The appeal screen is built by hand from the intent the
 * profile screen started, and photos arrive through pickAndCrop or, in the failure case, through a
 * real UCropActivity result.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.tapTo
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.pickAndCrop
import com.velnevia.mlgb.testing.signInNewUser
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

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
        // The profile screen starts the appeal for a result with request code 111.
        assertEquals(111, started.requestCode)
        // Robolectric only records the started intent, so the appeal activity is built from it
        // here.
        val appeal = Robolectric.buildActivity(PersonalErrActivity::class.java, started.intent).setup().get()
        pickAndCrop(appeal, appeal.findViewById(R.id.fl_upload))
        assertTrue(appeal.findViewById<View>(R.id.tv_right).isEnabled)
        appeal.findViewById<View>(R.id.tv_right).performClick()
        Backend.idleUntil { appeal.isFinishing }
        val petition = Backend.server.store.where("petition", "user", me).single()
        // The petition stored for this user must carry an uploaded image URL under /files/.
        assertTrue(petition["imgPath"].asString.startsWith(Backend.server.origin() + "/files/"))
        // After the appeal, the user's idCard_status is 0, the value
        // infoUnderReviewCannotBeAppealed uses for a review in progress.
        assertEquals(0, Backend.server.store.find("user", "id", me)["idCard_status"].asInt)
    }

    @Test
    fun aCropThatFailedLeavesNoLoadingAfterSubmit() {
        signInNewUser("is_tenant" to true, "idCard_status" to 2)
        val profile = openMeTab().let { tapTo(it, it.findViewById(R.id.tv_edit_profile), ModifyPersonalActivity::class.java) }
        profile.findViewById<View>(R.id.tv_personal_err).performClick()
        val appeal = Robolectric.buildActivity(PersonalErrActivity::class.java, shadowOf(profile).nextStartedActivityForResult.intent).setup().get()
        // Permissions are granted before upload is tapped, so the tap starts the picker.
        shadowOf(appeal.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        appeal.findViewById<View>(R.id.fl_upload).performClick()
        val picker = shadowOf(appeal).nextStartedActivityForResult
        // The file is never written, so the Uri points at nothing and the crop cannot succeed.
        val gone = Uri.fromFile(File(appeal.cacheDir, "deleted.png"))
        shadowOf(appeal).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(gone)))
        val crop = shadowOf(appeal).nextStartedActivityForResult
        // A real UCropActivity runs on the crop intent, and its result code and intent are passed
        // back to the appeal unchanged.
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        shadowOf(appeal).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
        appeal.findViewById<View>(R.id.tv_right).performClick()
        // Passes once no LoadingDialog is showing after submit, within the limit of 5_000 given to
        // idleUntil.
        Backend.idleUntil(5_000) { ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing } }
    }

    @Test
    fun infoUnderReviewCannotBeAppealed() {
        signInNewUser("is_tenant" to true, "idCard_status" to 0)
        val profile = Robolectric.buildActivity(ModifyPersonalActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.tv_personal_err).performClick()
        // No activity may be started; a toast with under_review is shown instead.
        assertNull(shadowOf(profile).nextStartedActivity)
        assertEquals(profile.getString(R.string.under_review), ShadowToast.getTextOfLatestToast())
    }
}
