/*
 * Collects a name, a phone number and one of three radio choices, and sends them as a GuiderReport
 * together with the RoomListFilterBean from the launching intent. Two text watchers toggle the
 * submit button based on a phone length of 13 and a non-blank name. The click handler builds the
 * report and subscribes through ApiRequest, bound to lifecycleSubject. On success the result panel
 * shows the returned message, and each back or done button simply finishes the activity.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.helpers.hideKeyBoard as hideKeyboard
import com.velnevia.library.view.InputTextWatcher
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.body.GuiderReport
import com.velnevia.mlgb.mvp.model.entity.GuideReportResult
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import kotlinx.android.synthetic.main.activity_guider.*

class GuiderActivity : BaseActivity() {

    companion object {
        fun launch(context: Context,roomListFilterBean: RoomListFilterBean) {
            context.startActivity(Intent(context, GuiderActivity::class.java).putExtra("DESC_GUIDER_ACTIVITY",roomListFilterBean))
        }
    }

    override fun getLayoutId() = R.layout.activity_guider

    // Read lazily from the extra that launch writes, and passed unchanged into the report.
    private val filterBean by lazy { intent.getParcelableExtra<RoomListFilterBean>("DESC_GUIDER_ACTIVITY")}

    override fun initListeners() {
        super.initListeners()
        // Clearing focus and hiding the keyboard keep the screen from opening with the keyboard
        // already up.
        tv_name.clearFocus()
        hideKeyboard()
        // InputTextWatcher wraps the phone field, and its own onTextChanged still runs through
        // super before the enable check.
        edit_phone.addTextChangedListener(object :
            InputTextWatcher(edit_phone){
            private var lastText: CharSequence? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(s: Editable) {
               // Keeps the latest text so that onTextChanged can read its length.
               lastText=s
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                // The 13 counts the raw field text with spaces included, whereas the submit
                // handler strips spaces before sending.
                btn_submit.isEnabled = (lastText?.length == 13) &&
                        (tv_name.text.toString().trim().isNotBlank())
            }
        })
        tv_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Applies the same rule from the name side, reading the phone straight from the
                // field, so an edit to either input re-checks both.
                btn_submit.isEnabled = (edit_phone.text.toString().trim().length == 13) && (tv_name.text.toString().trim().isNotEmpty())
            }
        })
        // Resolved once per initListeners call and captured by the click handler.
        val apiService by lazy { MlgbApplication.appComponent.apiService() }
        btn_submit.setOnClickListener {
            ApiRequest.toSubscribe(
                apiService.guider(
                    GuiderReport(
                        tv_name.text.toString().trim(),
                        edit_phone.text.toString().replace(" ", "").trim(),
                        when (rg.checkedRadioButtonId) {
                            R.id.rb_one -> 1
                            R.id.rb_two -> 2
                            else -> 3
                        },
                        filterBean
                    )
                ),
                object : ProgressHttpObserver<GuideReportResult>(this) {

                    override fun onSuccess(t: GuideReportResult) {
                        cl_report_success.visibility = View.VISIBLE
                        val text = t.success_msg
                        // Every full-width colon gets a newline after it, so "A：B" shows "A：" on
                        // one line and "B" on the next.
                        tv_result.text = text.replace("：", "：\n")
                    }

                }, lifecycleSubject)
        }
        iv_back.setOnClickListener {
            finish()
        }
        iv_back_result.setOnClickListener {
            finish()
        }
        btn_success.setOnClickListener {
            finish()
        }
    }
}
