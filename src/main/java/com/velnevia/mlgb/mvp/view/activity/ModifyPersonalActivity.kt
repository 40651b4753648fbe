/*
 * Lets the user edit their profile: avatar, nickname, gender, birthday and job. After Dagger
 * injection the presenter is asked for the user info, and showUserInfo fills the form and wires
 * its click handlers. An avatar change goes through a permission check, then Matisse picking
 * (request 110), then uCrop cropping, and ends in onActivityResult decoding a bitmap. On save, a
 * cropped bitmap means the presenter uploads it along with the fields; otherwise the current
 * avatar URL is sent back unchanged.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.mm.opensdk.utils.Log
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.dialog.BottomPickDialog
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import com.velnevia.library.permission.RxPermissions as PermissionRequester
import app.helpers.DateKt.formatYearMonthDaySlash
import app.ui.view.ImageViewKt.loadImage
import app.ui.toast.ToastKt.showToast
import app.mobile.main.di.component.DaggerModifyPersonalComponent
import app.di.UserDetailViewHolder as ModifyPersonalModule
import app.ui.view2.UserDetailView
import app.presenter.ModifyPersonalPresenter

import kotlinx.android.synthetic.main.activity_modify_personal.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Renders profile data given through UserDetailView and keeps the user's unsaved edits in the
 * fields below until save.
 */
class ModifyPersonalActivity : BaseActivity(), UserDetailView {

    @Inject
    lateinit var presenter: ModifyPersonalPresenter
    /**
     * Index picked in genderDialog (0 for the first label, 1 for the second), seeded from the
     * loaded user.
     */
    private var gender: Int? = null
    /**
     * Seconds since the epoch, not milliseconds; null or 0 from the server counts as unset.
     */
    private var birthday: Long? = null
    /**
     * Set only after a successful crop; when non-null, save takes the upload path instead of
     * reusing the old avatar.
     */
    private var croppedBitmap: Bitmap? = null

    /**
     * Options are built once on first use and reused for the avatar: oval placeholder and error
     * shape, centre-cropped, with no further transform.
     */
    private val imageLoader by lazy {
        RequestBuilder.create().apply {
            placeholder(R.drawable.shape_white_oval)
            setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
            error(R.drawable.shape_white_oval)

            dontTransform()
        }.options
    }

    /**
     * Earliest selectable birthday: today's month and day, 100 years back, which bounds the picker
     * range together with nowCalendar.
     */
    private val birthCalendar = Calendar.getInstance().apply {
        set(get(Calendar.YEAR) - 100, get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
    }
    private val nowCalendar = Calendar.getInstance()

    /**
     * Built lazily because it needs the Activity context and the synthetic views, which are only
     * ready after setContentView.
     */
    private val birthdayPicker by lazy {
        TimePickerBuilder(this) { date, _ ->
            // birthday is kept in seconds
            birthday = date.time / 1000
            // The label is updated at once, but nothing is sent until save.
            tv_birthday.text = formatYearMonthDaySlash(date)
        }.apply {
            setLineSpacingMultiplier(2F)
            setRangDate(birthCalendar, nowCalendar)
            setSubmitColor(Color.BLACK)
            setCancelColor(Color.BLACK)
        }.build()
    }

    /**
     * The position maps straight into the two-item list, so 0 stores and shows the first label and
     * 1 the second.
     */
    private val genderDialog by lazy {
        listOf(getString(R.string.male), getString(R.string.female)).let {
            BottomPickDialog(this, it, { position ->
                gender = position
                tv_gender.text = it[position]
            }, getString(R.string.pick_gender))
        }
    }

    override fun initData() {
        super.initData()
        // presenter is lateinit, so no presenter call may happen before this inject runs.
        DaggerModifyPersonalComponent.builder().apply {
            appComponent(MlgbApplication.appComponent)
            modifyPersonalModule(ModifyPersonalModule(this@ModifyPersonalActivity))
        }.build().inject(this)

    }

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_personal
    }

    @SuppressLint("CheckResult")
    override fun showUserInfo(userInfo: UserInfo) {
        // Seeding the fields means saving without touching gender or birthday sends back the
        // values already stored.
        loadImage(iv_avatar_me, userInfo.avatar, imageLoader)
        birthday = userInfo.birthday
        gender = userInfo.gender

        // Each avatar click first asks for camera and storage permissions; only a full grant
        // (true) opens the picker.
        RxView.clicks(iv_avatar_me).compose(PermissionRequester(this)
                .ensure(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )).subscribe {
            if (it) {
                // Picks exactly one PNG or JPEG, or a camera shot stored through the file provider
                // authority; 110 is the request code matched in onActivityResult.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .theme(R.style.mlgb)
                        .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideV4ImageEngine())

                        .forResult(110)
            } else showToast(this, R.string.no_camera_permission)
        }


        val userName = userInfo.nickname
        if (!userName.isNullOrEmpty()) {
            tv_name.setText(userName)
            tv_name.setSelection(tv_name.text.length)
        }

        // Any gender other than 0, including null, shows the second hard-coded label.
        tv_gender.text = if (gender == 0) "男" else "女"

        // When enabled, gender and birthday are shown read-only: arrows hidden, grey text and no
        // picker bound, with a link to report wrong personal data.
        if (GlobalConfig.accessor.isEnabled()) {
            arrow_gender.visibility = View.GONE
            arrow_birthday.visibility = View.GONE
            rl_birthday.visibility = View.VISIBLE

            ContextCompat.getColor(this, R.color.gray_175).let {
                tv_gender.textColor = it
                tv_birthday.textColor = it
                tv_gender_title.textColor = it
                tv_birthday_title.textColor = it
            }

            val userBirthday = userInfo.birthday
            if (userBirthday == null || userBirthday == 0L) {
                tv_birthday.setText(R.string.secret)
            } else {
                birthday = userInfo.birthday
                // Stored seconds are multiplied by 1000 for Date, e.g. 1_000_000_000 becomes
                // 1_000_000_000_000 ms.
                tv_birthday.text = formatYearMonthDaySlash(Date(userBirthday * 1000))
            }

            // A non-zero idCard_status opens the error report screen as request 111; status 0 only
            // shows the under-review toast.
            if (userInfo.idCard_status != 0)
                RxView.clicks(tv_personal_err).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            startActivityForResult<PersonalErrActivity>(111)
                        }
            else
                RxView.clicks(tv_personal_err).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            showToast(this, getString(R.string.under_review))
                        }
        } else {
            tv_personal_err.visibility = View.GONE
            arrow_gender.visibility = View.VISIBLE
            arrow_birthday.visibility = View.VISIBLE
            val userBirthday = userInfo.birthday
            if (userBirthday == null || userBirthday == 0L) {
                tv_birthday.setText(R.string.secret)
                // With no stored birthday, the picker opens on a fixed default year; Calendar
                // months start at 0, so month 0 is January.
                birthdayPicker.setDate(Calendar.getInstance().apply {
                    set(Calendar.YEAR, 1995)
                    set(Calendar.MONTH, 0)
                    set(Calendar.DAY_OF_MONTH, 1)
                })
            } else {
                birthday = userInfo.birthday
                tv_birthday.text = formatYearMonthDaySlash(Date(userBirthday * 1000))
                birthdayPicker.setDate(Calendar.getInstance().apply {

                    time = Date(userBirthday * 1000)
                })
            }

            // throttleFirst drops extra taps within one second so a double tap can't open the
            // dialog twice.
            RxView.clicks(rl_gender).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        genderDialog.show()
                    }

            RxView.clicks(rl_birthday).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        birthdayPicker.show()
                    }
        }


        val userJob = userInfo.job
        if (!userJob.isNullOrEmpty()) {
            edit_job.setText(userJob)
            edit_job.setSelection(edit_job.text.length)
        }

        // Save stays disabled until the trimmed name has at least two characters, e.g. " a " trims
        // to "a" (length 1) and keeps it disabled.
        tv_save.isEnabled = tv_name.text.toString().trim().length >= 2
        RxTextView.textChanges(tv_name).subscribe {
            tv_save.isEnabled = it.toString().trim().length >= 2
        }

        tv_save.setOnClickListener {

            croppedBitmap?.let {
                presenter.uploadAvatarAndUpdate(it, tv_name.text.toString().trim(),
                        edit_job.text.toString().trim(), birthday, gender)
            } ?: run {
                // With no new crop, the existing avatar URL, or "" if there is none, is passed
                // back with the edited fields.
                presenter.updateUser(userInfo.avatar ?: ""
                        , tv_name.text.toString().trim(),
                        edit_job.text.toString().trim(), birthday, gender)
            }
        }
    }

    override fun onLogoutSuccess() {
        finish()
    }

    /**
     * Runs the load that leads to showUserInfo; it needs the injected presenter from initData.
     */
    override fun initAutoDispose() {
        super.initAutoDispose()
        presenter.showUserInfo()
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the error report screen returns OK, another click subscription is added that shows
        // the under-review toast.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            RxView.clicks(tv_personal_err).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        showToast(this, getString(R.string.under_review))
                    }
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {

            // maxSelectable(1) means this list holds the single picked image, which becomes the
            // crop source.
            val selectImgUris = Matisse.obtainResult(data)

            val dirDCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // The crop output is named by the current time in milliseconds so each crop writes a
            // new file in DCIM.
            val dstUri = Uri.fromFile(
                    File(dirDCIM, "${System.currentTimeMillis()}.jpg")
            )

            // 16:16 is a square ratio, and the result is capped at 400×400 pixels.
            UCrop.of(selectImgUris.first(), dstUri)
                    .withAspectRatio(16f, 16f)
                    .withMaxResultSize(400, 400)
                    .withOptions(
                            UCrop.Options().apply {
                                setToolbarColor(ContextCompat.getColor(this@ModifyPersonalActivity, R.color.yellow))
                                setFreeStyleCropEnabled(true)
                                setAllowedGestures(
                                        UCropActivity.SCALE,
                                        UCropActivity.ROTATE, UCropActivity.ALL
                                )
                                setHideBottomControls(true)

                            }
                    ).start(this)
        } else if (data == null) {
            // The crop success and error branches below both read from the intent, so a null one
            // ends handling here.
            return
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data)

            // The cropped file is decoded into memory and kept for upload on save, replacing the
            // shown avatar right away.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)

            loadImage(iv_avatar_me, bitmap, imageLoader)
            croppedBitmap = bitmap
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure only logs the error message; croppedBitmap keeps its previous value.
            Log.d("UCrop", UCrop.getError(data)?.message)
        }
    }

    companion object
}
