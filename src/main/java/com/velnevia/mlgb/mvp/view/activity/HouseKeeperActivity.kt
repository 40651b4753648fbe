/*
 * Runs a service request form through HouseKeeperPresenter: the presenter is injected in initData,
 * initAutoDispose calls loadSteward, and showSteward fills the phone and first room and wires the
 * pickers and submit button from one steward's rooms and categories. Picking a service, room,
 * visit date and slot, and typing the phone and remark, all push values into the presenter, while
 * updateSubmitState enables submit only for a valid phone with service and visit time set.
 * Choosing the surrender service asks for a code through PhoneImageCodeDialog, and
 * setLoading(true) reveals the bank rows that the "退租" submit path validates before uploadImage.
 * Each of the two photo slots holds one picked image path.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.velnevia.library.permission.RxPermissions as PermissionRequester
import app.helpers.DateKt.formatYearMonthDayCn
import app.helpers.hideKeyBoard as hideKeyboard
import app.ui.view.ImageViewKt.loadImage
import app.helpers.StringKt.isPhoneNumber
import app.ui.toast.ToastKt.showToast
import app.di.component.HouseKeeperInjector
import app.di.module.HouseKeeperModule
import app.ui.view2.StewardView
import app.presenter.HouseKeeperPresenter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velnevia.library.utils.iamgeloader.RequestBuilder as ImageOptionsBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.StewardInfo
import com.velnevia.mlgb.mvp.model.entity.StewardInfoCategory
import com.velnevia.mlgb.mvp.model.entity.StewardRoom
import com.velnevia.mlgb.mvp.view.dialog.FullPickDialog
import com.velnevia.mlgb.mvp.view.dialog.PhoneImageCodeDialog
import com.velnevia.mlgb.mvp.view.dialog.ServicePickDialog
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_house_keeper.*
import org.jetbrains.anko.dip
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HouseKeeperActivity : BaseActivity(), StewardView {

    /**
     * Captured once when the activity is built, so every date range below is measured from that
     * moment, not from when a picker opens.
     */
    private val today: Calendar = Calendar.getInstance()
    /**
     * Reused by every showDatePicker call, which overwrites both bounds before handing them to the
     * picker as its selectable range.
     */
    private val startDate: Calendar by lazy { Calendar.getInstance() }
    private val endDate: Calendar by lazy { Calendar.getInstance() }
    /**
     * Parses a room's contract_end_date, which must match this pattern with a literal T; text that
     * does not match throws ParseException, which showDatePicker catches.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.SIMPLIFIED_CHINESE) }

    /**
     * lateinit and set by the injector in initData; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: HouseKeeperPresenter

    override fun getLayoutId(): Int = R.layout.activity_house_keeper


    /**
     * With true, closes the code dialog and reveals the four bank rows; with false, leaves the
     * rows as they are and only shows a toast, so the dialog stays open for another try.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            dialog.dismiss()
            findViewById<LinearLayout>(R.id.bank_number_lay).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bank_name_lay).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bank_user_name_lay).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bank_photo_lay).visibility = View.VISIBLE
        } else
            showToast(this@HouseKeeperActivity, "验证码输入错误！")
    }

    /**
     * Shows the image at url inside the code dialog, creating the dialog on first use through its
     * lazy delegate.
     */
    override fun showErrorMessage(url: String) {
        dialog.showImage(url)
    }


    /**
     * Built on first access; its submit hands the entered code to checkCode with the same 23 that
     * showServicePicker passes to requestPhoneCode.
     */
    private val dialog: PhoneImageCodeDialog by lazy {

        PhoneImageCodeDialog(this@HouseKeeperActivity, object : PhoneImageCodeDialog.PhoneImageCodeListener {
            override fun onSubmit(vCode: String) {
                presenter.checkCode(vCode, 23)
            }
        })
    }

    /**
     * Builds the component with this activity as the module's view and injects presenter; until
     * this runs, presenter is unset.
     */
    override fun initData() {
        super.initData()
        HouseKeeperInjector
                .builder()
                .setAppComponent(getAppComponent())
                .setModule(HouseKeeperModule(this))
                .build()
                .inject(this)
    }


    /**
     * Subscriptions go to disposables. textChanges emits the current text on subscribe, so the
     * submit state is computed once at start and again on every visit time change; the remark
     * counter shows the length against 100 but does not limit input.
     */
    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        super.initListeners()
        disposables.add(RxTextView.textChanges(tv_visit_time).subscribe {
            updateSubmitState()
        })

        disposables.add(RxTextView.textChanges(et_msg).subscribe {
            presenter.setRemark2(it)
            tv_input_count.text = "${it.length}/100"
        })


        bindPhotoActions()
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        presenter.loadSteward()
    }


    /**
     * Fills the form from one steward and only here wires the room, service and time pickers,
     * since they need this steward's lists. With an empty room list no room is set, so the time
     * picker only toasts until a room is picked. Click listeners are replaced on each call, while
     * each call adds new subscriptions to disposables.
     */
    override fun showSteward(steward: StewardInfo) {
        et_phone.setText(steward.phone)
        if (steward.rooms.isNotEmpty()) {
            val room = steward.rooms.first()
            tv_room_name.text = room.house_info
            presenter.setRoom(room)
        }

        ll_choose_services.setOnClickListener {
            showServicePicker(steward.categories)
        }
        ll_choose_time.setOnClickListener {
            // A service must be chosen before the room is checked; showDatePicker reads the room
            // with !!, so it only opens when getRoom() is non-null.
            when {
                tv_service.text.toString().isEmpty() -> showToast(this@HouseKeeperActivity, getString(R.string.input_choose_service))
                presenter.getRoom() != null -> showDatePicker()
                else -> {
                    presenter.getRoom()
                    showToast(this@HouseKeeperActivity, getString(R.string.input_choose_room))
                }
            }
        }
        ll_choose_room.setOnClickListener {
            showRoomPicker(steward.rooms)
        }

        // throttleFirst lets the first click through and drops the others for 5 seconds, so a
        // quick double tap submits once.
        disposables.add(RxView.clicks(tv_submit_applications).throttleFirst(5, TimeUnit.SECONDS).subscribe {
            // For "退租" the checks run in order, each stopping the click with a toast: bank number,
            // bank name and holder name must be non-empty and are written into presenter.body as
            // they pass, so a later failure leaves earlier values stored. Then the number needs at
            // least 9 characters: "12345678" passes the empty check but stops here.
            when (presenter.getCategoryName()) {
                "退租" -> {
                    et_bank_number.text.toString().let {
                        if (it.isEmpty()) {
                            showToast(this@HouseKeeperActivity, "输入银行卡号")
                            return@subscribe
                        } else {
                            presenter.body.account_no = et_bank_number.text.toString()
                        }
                    }

                    et_bank_name.text.toString().let {
                        if (it.isEmpty()) {
                            showToast(this@HouseKeeperActivity, "输入开户行")
                            return@subscribe
                        } else {
                            presenter.body.bank_name = et_bank_name.text.toString()
                        }
                    }

                    et_bank_user_name.text.toString().let {
                        if (it.isEmpty()) {
                            showToast(this@HouseKeeperActivity, "输入开户人姓名")
                            return@subscribe
                        } else {
                            presenter.body.account_name = et_bank_user_name.text.toString()
                        }
                    }

                    et_bank_number.text.toString().let {
                        if (it.length < 9) {
                            showToast(this@HouseKeeperActivity, "银行卡号长度必须大于9位")
                            return@subscribe
                        }
                    }

                    // With an image path set, submit is not sent directly: a confirmation dialog
                    // opens, and only its positive button calls uploadImage. Every other category
                    // goes straight to submitSteward.
                    presenter.getImagePath().let {
                        if (it.isNullOrEmpty()) {
                            showToast(this@HouseKeeperActivity, "至少上传一张银行卡图片")
                            return@subscribe
                        } else {
                            val dialog = AlertDialog.Builder(this@HouseKeeperActivity)
                            dialog.setTitle(getString(R.string.tip))
                            dialog.setMessage(getString(R.string.surrender_rescission_tip))
                            dialog.setPositiveButton(R.string.i_know) { iDialog, _ ->
                                iDialog.dismiss()
                                presenter.uploadImage()
                            }
                            dialog.show()
                            return@subscribe
                        }
                    }


                }
                else -> presenter.submitSteward()
            }
        })

        // Losing focus only warns, checking the trimmed number; the submit button state is driven
        // separately by the text subscription below.
        disposables.add(RxView.focusChanges(et_phone)
                .subscribe { hasFocus ->
                    if (!hasFocus) {
                        val num = et_phone.text.toString()
                        if (!isPhoneNumber(num.trim())) {
                            showToast(this@HouseKeeperActivity, getString(R.string.input_phone_err))
                        }
                    }
                })

        // Each edit updates the presenter's phone and recomputes the submit state, which checks
        // the text as typed.
        disposables.add(RxTextView.textChanges(et_phone).subscribe {
            presenter.setPhone2(it)
            updateSubmitState()
        })


    }


    /**
     * All three must hold; tv_service and tv_visit_time are only set by the pickers, and clearing
     * the visit time on a new room or service turns submit off again through the text
     * subscription.
     */
    private fun updateSubmitState() {
        tv_submit_applications.isEnabled = isPhoneNumber(et_phone.text.toString())
                && tv_visit_time.text.toString().isNotEmpty()
                && tv_service.text.toString().isNotEmpty()
    }

    /**
     * Two photo slots with identical pickers: request code 110 feeds the first slot and 111 the
     * second, and onActivityResult routes each result back by that code. Each delete icon resets
     * its own slot.
     */
    @SuppressLint("CheckResult")
    private fun bindPhotoActions() {
        iv_delete_scene_photo.setOnClickListener { setPhotoState(true, null) }
        iv_delete_scene_photos.setOnClickListener { setPhotosState(true, null) }

        // Each click first goes through the permission request for camera and storage; only a true
        // result opens Matisse for PNG or JPEG, up to 2 picks, with camera capture through the
        // given file provider authority.
        RxView.clicks(iv_add_image)
                .compose(PermissionRequester(this@HouseKeeperActivity).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe { permission ->
                    if (permission) {
                        Matisse.from(this@HouseKeeperActivity)
                                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                                .countable(true)
                                .maxSelectable(2)
                                .capture(true)
                                .theme(R.style.mlgb)
                                .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                                .restrictOrientation(-1)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideV4ImageEngine())
                                .forResult(110)
                    } else {
                        showToast(this@HouseKeeperActivity, R.string.no_camera_permission)
                    }
                }

        RxView.clicks(iv_add_images)
                .compose(PermissionRequester(this@HouseKeeperActivity).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe { permission ->
                    if (permission) {
                        Matisse
                                .from(this@HouseKeeperActivity)
                                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                                .countable(true)
                                .maxSelectable(2)
                                .capture(true)
                                .theme(R.style.mlgb)
                                .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                                .restrictOrientation(-1)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideV4ImageEngine())
                                .forResult(111)
                    } else {
                        showToast(this@HouseKeeperActivity, R.string.no_camera_permission)
                    }
                }
    }

    /**
     * Builds the allowed date range from today, the chosen service and, for surrender, the room's
     * contract end, then opens a year-month-day picker whose choice goes to showVisitTimeSlots.
     */
    private fun showDatePicker() {
        this@HouseKeeperActivity.hideKeyboard()
        val year = today[Calendar.YEAR]
        val month = today[Calendar.MONTH]
        var day = today[Calendar.DAY_OF_MONTH]

        if (tv_service.text.toString() == getString(R.string.surrender)) {
            var date: Date? = null
            val contractEndDate = presenter.getRoom()!!.contract_end_date
            if (contractEndDate != null) {
                try {
                    date = dateFormat.parse(contractEndDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // A missing or unparseable end date becomes Long.MAX_VALUE, which always fails the
            // 30-day test below, so the fixed window applies; inside the 30-day branch date is
            // therefore non-null.
            val time = date?.time ?: Long.MAX_VALUE
            // contract ends within 30 days: only the end date can be picked
            if (time - today.timeInMillis < 30 * 24 * 60 * 60 * 1000L) {
                startDate.time = date
                endDate.time = date
            } else {
                // Calendar is lenient, so day + 30 past the month end rolls over: on the 20th of a
                // 30-day month, start falls on the 20th of the next month and end 60 days after
                // that.
                startDate.set(year, month, day + 30)
                endDate.set(year, month, day + 30 + 60)
            }
        } else {
            // Door card service may start today; every other non-surrender service starts 7 days
            // out, and all of them allow dates up to the last day of the year ten years ahead.
            if (tv_service.text.toString() != getString(R.string.door_card_manager)) day += 7
            startDate.set(year, month, day)
            endDate.set(year + 10, Calendar.DECEMBER, 31)
        }

        val pvTime = TimePickerBuilder(this@HouseKeeperActivity, OnTimeSelectListener
        { date, _ -> showVisitTimeSlots(date) })

        pvTime.setRangDate(startDate, endDate)
        // Only the year, month and day columns are shown, so the picked Date carries no hour
        // chosen by the user.
        pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.yellow))
        pvTime.setTitleText(getString(R.string.choose_visit_time))
        pvTime.setSubmitText(getString(R.string.next))
        pvTime.setSubmitColor(ContextCompat.getColor(this, R.color.yellow))

        pvTime.setCancelColor(ContextCompat.getColor(this, R.color.black))
        pvTime.setTitleColor(ContextCompat.getColor(this, R.color.black))

        pvTime.build().show()
    }

    /**
     * Offers the consult entry plus hourly slots for the picked day, and the consult entry is
     * always first. The chosen text becomes the formatted date, two spaces and the slot.
     */
    @SuppressLint("SetTextI18n")
    private fun showVisitTimeSlots(data: Date) {
        var items: MutableList<String> = arrayListOf(
                getString(R.string.consult_with_housekeeper),
                "10:00-11:00",
                "11:00-12:00",
                "12:00-13:00",
                "13:00-14:00",
                "14:00-15:00",
                "15:00-16:00",
                "16:00-17:00",
                "17:00-18:00",
                "18:00-19:00")
        // for today only the slots after the current hour are offered
        if (formatYearMonthDayCn(Date(System.currentTimeMillis())) == formatYearMonthDayCn(data)) {
            val h = data.hours
            // Before 10:00 every slot is kept. Otherwise finds the first listed slot whose text
            // contains the hour and keeps only the slots after it. With h = 15 the match is
            // "14:00-15:00", so "15:00-16:00" onward remain, after the consult entry.
            val index = if (h < 10) 0 else items.indexOfFirst { it.contains("$h") }
            // With h = 20 no slot contains "20", index is -1 and only the consult entry is left; h
            // = 19 matches the last slot, so the sublist is empty and again only the consult entry
            // remains.
            if (index == -1) {
                items = arrayListOf(getString(R.string.consult_with_housekeeper))
            } else {
                // subList is a view backed by the original ArrayList, and add(0, ...) inserts
                // through it, which that view supports.
                items = items.subList(index + 1, items.size)
                items.add(0, getString(R.string.consult_with_housekeeper))
            }
        }
        // The listener reads items when an option is picked, so option1 indexes the filtered list
        // built above; the same text goes to the visible field and to setApplyDate.
        OptionsPickerBuilder(this@HouseKeeperActivity, OnOptionsSelectListener { option1, _, _, _ ->

            val dateStr = (formatYearMonthDayCn(data)) + "  " + items[option1]
            tv_visit_time.text = dateStr
            presenter.setApplyDate(dateStr)
        }).apply {
            setSubmitColor(R.color.yellow)
            setTitleText(formatYearMonthDayCn(data))
            setSubmitColor(ContextCompat.getColor(this@HouseKeeperActivity, R.color.yellow))
            setTitleColor(ContextCompat.getColor(this@HouseKeeperActivity, R.color.black))
            setCancelColor(ContextCompat.getColor(this@HouseKeeperActivity, R.color.black))
            setCancelText(getString(R.string.back))
        }.build<String>().apply {
            setPicker(items)
            show()
        }
    }

    /**
     * Only RESULT_OK with code 110 or 111 is handled, and only the first returned path is kept
     * even though two may be picked.
     */
    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110 && resultCode == android.app.Activity.RESULT_OK) {
            val strings = Matisse.obtainPathResult(data)
            setPhotoState(false, strings.first())
        } else if (requestCode == 111 && resultCode == android.app.Activity.RESULT_OK) {
            val strings = Matisse.obtainPathResult(data)
            setPhotosState(false, strings.first())
        }
    }

    /**
     * true clears the presenter's image path, shows the add placeholder and re-enables the add
     * tap; false stores path, shows it with rounded corners and disables the add tap, so a slot
     * holds one image until its delete icon is tapped. false with a null path stores null and
     * leaves the old picture.
     */
    private fun setPhotoState(deleting: Boolean, path: String?) {
        iv_delete_scene_photo.visibility = if (deleting) View.GONE else View.VISIBLE
        iv_add_image.isEnabled = deleting
        if (deleting) {
            presenter.setImagePath(null)
            loadImage(iv_add_image, R.drawable.ic_paper_add_image, ImageOptionsBuilder.create().apply { setScaleType(ImageOptionsBuilder.ScaleType.CENTER_CROP) }.options)
        } else {
            presenter.setImagePath(path)
            if (path != null)
                loadImage(iv_add_image, File(path), ImageOptionsBuilder.create().apply { roundedCorners(dip(6), null) }.options)
        }
    }

    /**
     * Same steps as setPhotoState for the second slot, storing through setCoverPath instead of
     * setImagePath.
     */
    private fun setPhotosState(deleting: Boolean, path: String?) {
        iv_delete_scene_photos.visibility = if (deleting) View.GONE else View.VISIBLE
        iv_add_images.isEnabled = deleting

        if (deleting) {
            presenter.setCoverPath(null)
            loadImage(iv_add_images, R.drawable.ic_paper_add_image, ImageOptionsBuilder.create().apply { setScaleType(ImageOptionsBuilder.ScaleType.CENTER_CROP) }.options)
        } else {
            presenter.setCoverPath(path)
            if (path != null)
                loadImage(iv_add_images, File(path), ImageOptionsBuilder.create().apply { roundedCorners(dip(6), null) }.options)
        }

    }


    /**
     * Picking a room clears the visit date in both presenter and view, since the surrender date
     * range depends on the room's contract end; the dialog is also passed the current room text.
     */
    private fun showRoomPicker(data: List<StewardRoom>) {
        val servicePicker = FullPickDialog(
                this@HouseKeeperActivity,
                data.map { it.house_info },
                getString(R.string.room_info),
                tv_room_name.text.toString()) {

            presenter.setApplyDate(null)
            tv_visit_time.text = null

            val room = data[it]

            tv_room_name.text = room.house_info

            presenter.setRoom(room)
        }
        servicePicker.show()
    }

    /**
     * Picking a service stores the category and clears the visit date, since the date range
     * depends on the service. The surrender service requests a phone code only while the bank rows
     * are hidden, so once revealed it does not ask again; any other service hides all four rows,
     * so choosing surrender later asks again.
     */
    private fun showServicePicker(data: List<StewardInfoCategory>) {
        val servicePicker = ServicePickDialog(this@HouseKeeperActivity, data.map { it.name }) {

            val category = data[it]

            tv_service.text = category.name

            presenter.setApplyDate(null)
            tv_visit_time.text = null
            presenter.setCategory(category)

            updateSubmitState()
            if (tv_service.text.toString() == getString(R.string.surrender)) {
                if (bank_number_lay.visibility == View.GONE) {
                    presenter.requestPhoneCode("", 23)
                }

            } else {
                bank_number_lay.visibility = View.GONE
                bank_name_lay.visibility = View.GONE
                bank_user_name_lay.visibility = View.GONE
                bank_photo_lay.visibility = View.GONE
            }

        }
        servicePicker.show()
    }
}
