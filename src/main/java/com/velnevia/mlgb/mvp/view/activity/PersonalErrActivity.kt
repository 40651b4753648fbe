/*
 * Lets the user pick or photograph one PNG or JPEG image, crop it to a square, preview it and
 * submit it. A tap on fl_upload goes through a permission request and opens the Matisse picker
 * with request code 110, and onActivityResult sends the chosen image to UCrop. The crop result is
 * decoded into selectedBitmap and shown in iv_upload. A tap on tv_right runs uploadPhoto, which
 * fetches a QiniuConfig, uploads the bitmap through uploadManager, and passes the returned URL to
 * uploadPersonalErr2, which finishes the activity with RESULT_OK. loadingDialog is shown when the
 * upload starts, and each branch that ends the upload dismisses it.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.view.ImageViewKt.loadImage
import app.ui.toast.ToastKt.showToast
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import com.lsxiao.apollo.core.Apollo
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.utils.Log
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.entity.PictureInfo
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_personal_err.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

class PersonalErrActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_personal_err

    /**
     * Built once, with loading_room as both placeholder and error image; the builder's options are
     * what loadImage receives.
     */
    private val imageLoader by lazy {
        val builder = RequestBuilder.create()
        builder.placeholder(R.drawable.loading_room)
        builder.error(R.drawable.loading_room)
        builder.options
    }

    /**
     * Holds the last cropped image. It stays null until a crop succeeds, and while it is null
     * uploadPhoto only dismisses the dialog.
     */
    private var selectedBitmap: Bitmap? = null

    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun initListeners() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        with(collapse_layout) {
            title = getString(R.string.personal_err_title)
        }

        with(tv_right) {
            visibility = View.VISIBLE
        }

        // Each tap passes through the request for camera and both storage permissions, and the
        // subscriber gets a Boolean; false shows a toast instead of opening the picker.
        disposables.add(RxView.clicks(fl_upload)
                .compose(LocationPermissionRequest(this@PersonalErrActivity).ensure(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe({
                    if (!it) {
                        showToast(this, R.string.no_camera_permission)
                    } else {
                        // Allows one PNG or JPEG, with camera capture stored through the named
                        // file provider; request code 110 is what onActivityResult matches.
                        Matisse.from(this@PersonalErrActivity)
                                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                                .countable(true)
                                .maxSelectable(1)
                                .capture(true)
                                .theme(R.style.mlgb)
                                .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideV4ImageEngine())
                                .forResult(110)

                    }
                })
        )
        // throttleFirst lets the first tap through and drops further taps for 5 seconds, so a
        // quick double tap starts one upload, not two.
        disposables.add(RxView.clicks(tv_right)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe {
                    uploadPhoto()
                })
    }

    private fun uploadPhoto() {
        // Shown before the config request; a successful submit dismisses it in uploadPersonalErr2.
        loadingDialog.show()
        ApiRequest.toSubscribe(appComponent.apiService().qiniuConfig(), object : HttpObserver<QiniuConfig>(this@PersonalErrActivity) {
            override fun onSuccess(t: QiniuConfig) {
                val baos = ByteArrayOutputStream()
                // apply returns the bitmap itself, so the elvis at the end runs only when no image
                // has been cropped.
                selectedBitmap?.apply {
                    // For PNG the quality value 100 is ignored, because PNG is lossless.
                    compress(Bitmap.CompressFormat.PNG, 100, baos)
                    // putBitmap may return null, in which case nothing is subscribed; on success
                    // the uploaded URL goes to uploadPersonalErr2.
                    val disposable = appComponent.uploadManager().putBitmap(this, t, null)?.subscribe(
                            { pictureInfo: PictureInfo -> uploadPersonalErr2(pictureInfo.url) },
                            {
                                val msg = getString(R.string.submit_err)
                                showToast(this@PersonalErrActivity, msg)
                                loadingDialog.dismiss()
                            }
                    )
                    // apply returns the disposable, not the result of add, so this elvis dismisses
                    // the dialog only when putBitmap returned null.
                    disposable?.apply {
                        disposables.add(this)
                    } ?: loadingDialog.dismiss()
                } ?: loadingDialog.dismiss()
            }

            override fun onFailure() {
                super.onFailure()
                loadingDialog.dismiss()
            }
        }, lifecycleSubject)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the picker result, the first chosen Uri is sent to UCrop, and return keeps it out of
        // the crop handling below.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            val chooseUris = Matisse.obtainResult(data)
            val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // The crop output goes to DCIM under the current time in milliseconds, so a time of
            // 123456 gives DCIM/123456.jpg.
            val path = dcim.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
            val destination = Uri.fromFile(File(path))
            val options = UCrop.Options()
            //set options
            options.setToolbarColor(ContextCompat.getColor(this, R.color.yellow))
            options.setFreeStyleCropEnabled(true)
            options.setAllowedGestures(
                    UCropActivity.SCALE,
                    UCropActivity.ROTATE,
                    UCropActivity.ALL
            )
            options.setHideBottomControls(true)
            // A 16:16 ratio is 1:1, so the crop is square and at most 400 by 400 pixels.
            UCrop.of(chooseUris.first(), destination)
                    .withAspectRatio(16f, 16f)
                    .withMaxResultSize(400, 400)
                    .withOptions(options)
                    .start(this)
            return
        }
        // A result without data returns here and leaves tv_right unchanged.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data)
            // The cropped file is decoded into one bitmap, which is both previewed and kept for
            // upload.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
            loadImage(iv_upload, bitmap, imageLoader)
            selectedBitmap = bitmap
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data)
            Log.d("UCrop", cropError?.message)
        }
        // Reached for every result that has data and is not the picker's, including a crop error.
        tv_right.isEnabled = true
    }


    /**
     * The second step of the submit, which sends the URL returned by the image upload.
     */
    private fun uploadPersonalErr2(url: String) {
        ApiRequest.toSubscribe(appComponent.apiService().uploadPersonalErr(url), object : ProgressHttpObserver<Boolean>(
                this
        ) {
            override fun onSuccess(data: Boolean) {
                // tell listeners that the user data has changed
                Apollo.emit("USER_UPDATE")
                val message = "提交成功"
                showToast(this@PersonalErrActivity, message)
                loadingDialog.dismiss()
                // RESULT_OK tells the starting screen that the submit succeeded.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure() {
                super.onFailure()
                loadingDialog.dismiss()
            }
        }, lifecycleSubject)
    }

}
