/*
 * Captures a photo from a circular camera preview, uploads it and submits it as an identity
 * record. Camera permission is requested in initListeners, and onResume builds the preview only
 * once it has been granted. Tapping the camera button takes a picture, which is shown and passed
 * to uploadBitmap. That method fetches a QiniuConfig, uploads the bitmap through the upload
 * manager, then hands the resulting URL to submitIdentity. Every failure path calls showFailure to
 * return the screen to its capture state.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.body.IdentityBody
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.view.view.circlecamera.CameraPreview
import com.velnevia.mlgb.mvp.view.view.circlecamera.PictureListener
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.activity_identity_camera.*
import app.ui.toast.ToastKt.showToast
import app.ui.view.ImageViewKt.loadImage
import app.ui.view.TextViewKt.setDrawableLeft
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import com.lsxiao.apollo.core.Apollo
import org.jetbrains.anko.backgroundResource
import java.io.ByteArrayOutputStream

/**
 * 获取摄像头 图片
 * @see CameraPreview
 * @see PictureListener
 * @see CommonSuccessActivity
 *
 */
class IdentityCameraActivity : BaseActivity() {

    /**
     * Read lazily from the "data" extra that start() puts; submitIdentity uses it without a null
     * check, so the activity must be launched with that extra.
     */
    private val body by lazy {
        intent.getParcelableExtra<IdentityBody>("data")
    }

    /**
     * Replaced on each setupCameraPreview call, after the previous instance has released the
     * camera.
     */
    private var cameraPreview: CameraPreview? = null
    /**
     * Set from the permission result; gates preview creation in onResume and the delayed wait in
     * setupCameraPreview.
     */
    private var permissionGranted = false
    /**
     * Assigned in initListeners and read in onPictureTaken, so initListeners must have run before
     * a picture arrives.
     */
    private lateinit var loadAnimation: Animation

    override fun getLayoutId(): Int {
        return R.layout.activity_identity_camera
    }

    companion object {
        fun start(context: Context, identityBody: IdentityBody) {
            val statedIntent = Intent(context, IdentityCameraActivity::class.java).putExtra("data", identityBody)
            context.startActivity(statedIntent)
        }
    }


    /**
     * Releases any old preview before creating a new one, so the camera is not held twice across
     * repeated onResume calls. The 300 ms delay gives the freshly attached preview time before
     * rootLayout waits on it.
     */
    private fun setupCameraPreview() {
        cameraPreview?.releaseCamera()
        cameraPreview = CameraPreview(this)
        rootLayout.removeAllViews()
        rootLayout.setCameraPreview(cameraPreview)
        if (permissionGranted) {
            rootLayout.postDelayed({
                rootLayout.waitForCameraPreview()
            }, 300)
        }

        // A null bitmap is ignored. A non-null one starts the button animation, shows the captured
        // frame center-cropped, and starts the upload.
        cameraPreview?.setCameraListener(object : PictureListener {
            override fun onPictureTaken(bitmap: Bitmap?) {
                if (bitmap != null) {
                    bt_camera.animation = loadAnimation
                    image.visibility = View.VISIBLE
                    loadImage(image, bitmap, RequestBuilder.create().apply {
                        setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
                        dontTransform()
                    }.options)

                    uploadBitmap(bitmap)
                }
            }
        })
    }

    /**
     * Switches the title, tips and button to their loading state before the config request, so the
     * user sees progress during both network steps.
     */
    @SuppressLint("CheckResult")
    private fun uploadBitmap(bitmap: Bitmap) {
        setDrawableLeft(tv_title_camera, null)
        bt_camera.backgroundResource = R.drawable.identity_loading
        tv_title_camera.text = getString(R.string.identiting)
        tv_tips.text = getString(R.string.please_wait)
        ApiRequest.toSubscribe(appComponent.apiService().qiniuConfig(), object : HttpObserver<QiniuConfig>(this) {

            override fun onSuccess(t: QiniuConfig) {
                val output = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                // takeUntil ends the upload when the lifecycle emits DESTROY, so no callback
                // touches views after the activity is gone. Success passes the uploaded URL on; an
                // error restores the capture state and shows a toast.
                appComponent.uploadManager()
                        .putBitmap(bitmap, t, null)
                        .takeUntil(lifecycleSubject.filter(DestroyEventFilter))
                        .subscribe({ pictureInfo ->
                            submitIdentity(pictureInfo.url)
                        }, { it ->
                            showFailure()
                            showToast(this@IdentityCameraActivity, getString(R.string.submit_err))
                        })
            }

            // Failure to fetch the upload config also returns the screen to capture state.
            override fun onFailure() {
                super.onFailure()
                showFailure()
            }

        }, lifecycleSubject)

    }

    /**
     * Stores the uploaded URL on body, so the submitted request carries the image.
     */
    private fun submitIdentity(s: String?) {
        body.setImage(s)

        // Only bodies with a sublet_id are submitted; otherwise the screen returns to its capture state.
        if (null != body.sublet_id) {
            ApiRequest.toSubscribe(appComponent.apiService().subletAuth(body), object : HttpObserver<Boolean>(this) {

                // Opens the success screen, closes this one and emits "ACTION_USER_AUTH" through
                // Apollo for any subscribers.
                override fun onSuccess(success: Boolean) {
                    CommonSuccessActivity.launcher.start(this@IdentityCameraActivity, CommonSuccessActivity.SuccessType.Sublet)
                    finish()
                    Apollo.emit("ACTION_USER_AUTH")
                }

                override fun onFailure() {
                    super.onFailure()
                    showFailure()
                }
            }, lifecycleSubject)
        } else {
            showFailure()
        }
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        // Only records the result; the preview itself is built in onResume.
        LocationPermissionRequest(this).request(Manifest.permission.CAMERA).subscribe {
            permissionGranted = it
        }
        bt_camera.setOnClickListener { cameraPreview?.takePicture() }

    }


    /**
     * Undoes the loading state from uploadBitmap: hides the captured image, resumes the live
     * preview, stops the animation and restores the button border.
     */
    fun showFailure() {
        image.visibility = View.GONE
        cameraPreview?.resumePreview()
        tv_tips.text = getString(R.string.tips_identity_failed)
        tv_title_camera.text = getString(R.string.identity_failed)
        setDrawableLeft(tv_title_camera, R.drawable.tips)
        bt_camera.clearAnimation()
        bt_camera.backgroundResource = R.drawable.shape_oval_identity_camera_border
    }

    /**
     * Releases the camera and stops rootLayout's timer so neither outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraPreview?.releaseCamera()
        rootLayout.cancelTimer()
    }


    /**
     * Rebuilds the preview on every resume, since setupCameraPreview releases the camera before
     * taking it again.
     */
    override fun onResume() {
        super.onResume()
        if (permissionGranted) setupCameraPreview()
    }

}

/**
 * Lets only DESTROY events through; used with takeUntil to cut off uploads.
 */
private object DestroyEventFilter : Predicate<LifecycleEvent> {
    override fun test(it: LifecycleEvent): Boolean {
        return it == LifecycleEvent.DESTROY
    }
}
