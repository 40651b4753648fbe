/*
 * Shows the room passed in the intent extra "data", collects a name, phone, message and viewing
 * date, and posts them as a reservation. initListeners fills the views from roomDetail and wires
 * every listener. Each text change reruns validation without toasts to switch the order button on
 * or off. The date picker and the order button both write into the shared ReservationBody before
 * submitOrder sends it. A successful reply opens OrderSuccessActivity, and this screen closes when
 * that one returns result code 5.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.helpers.DateKt.formatYearMonthDayCn
import app.ui.view.ImageViewKt.loadImage
import app.helpers.StringKt.isPhoneNumber
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.ui.toast.ToastKt.showToast
import app.system.ItemTagUtilsKt.addItemTags
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.body.ReservationBody
import com.velnevia.mlgb.mvp.model.entity.OrderResult
import com.velnevia.mlgb.mvp.model.entity.RoomOrderDetail
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import kotlinx.android.synthetic.main.activity_order.*
import java.util.Calendar
import java.util.Date

class OrderActivity : BaseActivity(), TextWatcher {

    /**
     * Built on first use by loadImage, with the same drawable as both placeholder and error image,
     * center-cropped.
     */
    private val imageOptions by lazy {
        RequestBuilder.create()
                .apply {
                    placeholder(R.drawable.loading_room)
                    setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
                    error(R.drawable.loading_room)
                }
                .options
    }
    /**
     * Read lazily, so the extra is only fetched on first access in initListeners.
     */
    private val roomDetail by lazy { intent.getParcelableExtra<RoomOrderDetail>("data") }
    /**
     * Filled from two places: plan_time by the date picker, and the other fields by the order
     * button before submitting.
     */
    private val reservation by lazy { ReservationBody() }
    /**
     * Upper bound for the date picker. A lenient Calendar carries the overflow, so day 20 plus 30
     * in a 31-day month becomes day 19 of the next month; the time of day is kept.
     */
    private val calendar by lazy {
        Calendar.getInstance().apply {
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH) + 30)
        }
    }

    override fun getLayoutId(): Int =
        com.velnevia.mlgb.R.layout.activity_order

    override fun initListeners() {
        iv_back.setOnClickListener { finish() }
        tv_title.text = roomDetail.title
        // For 2 bedrooms and name "A" this gives "2室—A房间"; with a null name only "2室".
        tv_sub_title.text = StringBuilder().apply {
            append(roomDetail.bedrooms.toString())
            append("室")
            append(if (roomDetail.name == null) "" else "—" + roomDetail.name + "房间")
        }.toString()
        tv_describe.text = roomDetail.describe
        tv_price.text = getString(R.string.price, toTwoDecimalTrimmed(roomDetail.price))
        tv_area.text = getString(R.string.room_area, roomDetail.area)
        if (roomDetail.cover != null)
            loadImage(iv_room, roomDetail.cover, imageOptions)
        addItemTags(ll_tags, roomDetail.tags, this, roomDetail.is_self_support, null, false)
        // The keyboard opened by the text fields is hidden before the picker appears.
        rl_time.setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(window.decorView.windowToken, 0)
            showDatePicker()
        }
        bt_order.setOnClickListener {
            // Toasts are only shown here, on an explicit tap; text edits validate silently.
            if (validateInput(true)) {
                reservation.setName(et_name.text.toString())
                reservation.setPhone(et_phone.text.toString())
                reservation.setDescription(et_msg.text.toString())
                reservation.setRoom_id(roomDetail.room_id)
                submitOrder()

                // Logged whenever validation passes, independent of the order's result.
                TrafficLogUtils.reportInfo(
                        this@OrderActivity, LogDataInfoBuilder()
                        .buildEventId("CA003-BookHuntingConfirm-click")
                        .buildEventType("click")
                        .build()
                )
            }
        }
        et_name.addTextChangedListener(this)
        et_phone.addTextChangedListener(this)
        // et_time is watched as well because the date picker sets its text, which must re-enable
        // the button.
        et_time.addTextChangedListener(this)
        et_msg.addTextChangedListener(this)
        // This replaces any existing filters; the length limit of 10 applies alongside nameFilter.
        et_name.filters = arrayOf(nameFilter, InputFilter.LengthFilter(10))
        // The watchers are already attached, so this prefill also reruns validation.
        MlgbApplication.appComponent.userTokenManager().getUserInfo()?.apply {
            et_phone.setText(phone)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Keeps bt_order's enabled state in step with the fields.
        validateInput(false)
        Handler().post { }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears; e.g. a
     * 10-digit phone fails the length check. Any failure disables bt_order and success enables it.
     */
    private fun validateInput(needToast: Boolean): Boolean {
        if (et_name.text.toString().isEmpty()) {
            if (needToast)
                showToast(this, "请输入姓名")
        } else if (et_phone.text.toString().isEmpty()) {
            if (needToast)
                showToast(this, "请输入电话号码")
        } else if (et_phone.text.toString().length != 11 || !isPhoneNumber(et_phone.text.toString())) {
            if (needToast)
                showToast(this, "电话号码输入有误")
        } else if (et_time.text.toString().isEmpty()) {
            if (needToast)
                showToast(this, "请选择带看日期")
        } else {
            bt_order.isEnabled = true
            return true
        }
        bt_order.isEnabled = false
        return false
    }

    /**
     * Accepts characters from the listed Unicode blocks plus '·' and '.'.
     */
    private fun isNameChar(charAt: Char): Boolean {
        val ub = Character.UnicodeBlock.of(charAt)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || charAt == '·' || charAt=='.'
    }

    // Rejects the whole input if any character is not a CJK character, CJK punctuation, '·' or '.'
    private val nameFilter = object : InputFilter {
        // Per the InputFilter contract, null keeps the inserted text and "" drops it, so pasting
        // "张三A" inserts nothing because of 'A'.
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
            val list = mutableListOf<Int>()
            for (index in start until end) if (!isNameChar(source[index])) list.add(index)
            for (i in list) return ""
            return null
        }
    }

    private fun showDatePicker() {
        com.bigkoo.pickerview.builder.TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                et_time.text = formatYearMonthDayCn(date)
                // Stored in seconds, not milliseconds.
                reservation.setPlan_time(date.time / 1000)
            }
        }).apply {
            // Dates run from now up to the 30-day bound in calendar.
            setRangDate(Calendar.getInstance(), calendar)
            // The six flags turn on the first four picker columns and hide the last two.
            setType(booleanArrayOf(true, true, true, true, false, false))
            setSubmitColor(ContextCompat.getColor(this@OrderActivity, com.velnevia.mlgb.R.color.yellow))
            setCancelColor(ContextCompat.getColor(this@OrderActivity, com.velnevia.mlgb.R.color.black))
        }.build().show()
    }

    private fun submitOrder() {
        ApiRequest.toSubscribe(
                MlgbApplication.appComponent.apiService().pushOrder(reservation),
                object : HttpObserver<OrderResult>(this, true) {
                    // The success screen receives tip_msg as "description", but only when
                    // success_msg is non-null; otherwise the order_failed toast is shown.
                    override fun onSuccess(t: OrderResult) {
                        if (t.success_msg != null)
                            startActivityForResult(
                                    Intent(this@OrderActivity, OrderSuccessActivity::class.java).putExtra("description", t.tip_msg),
                                    0)
                        else showToast(this@OrderActivity, getString(R.string.order_failed))
                    }
                },
                lifecycleSubject
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked; any returning activity with result code 5 closes this one.
        if (resultCode == 5) finish()
    }
}
