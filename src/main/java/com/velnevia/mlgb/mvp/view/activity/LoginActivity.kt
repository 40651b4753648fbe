/*
 * Login screen: typing a phone number enables next only at 11 characters, next asks the presenter
 * whether the number can join, and the WeChat link starts WeChat authorization. The presenter
 * calls back showResult, which keeps its flag and opens the image-code dialog; that dialog's
 * submit sends the SMS code request with the current phone, the typed code and the kept flag.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.di.ResultViewHolder
import app.di.component.LoginInjector
import app.helpers.StringKt.stripSpaces
import app.presenter.LoginPresenter
import app.ui.view2.ResultView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.view.dialog.ImageCodeDialog
import javax.inject.Inject

/**
 * 登录/注册: a phone number (sent on to the SMS code screen) or WeChat. Closes on LOGIN_SUCCESS.
 */
class LoginActivity : BaseActivity(), ResultView {

    override fun getLayoutId(): Int = R.layout.activity_login

    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * Read afresh on each access, so the dialog's submit uses whatever the field holds at that
     * moment.
     */
    private val phone get() = stripSpaces(findViewById<EditText>(R.id.edit_phone_number).text.toString())

    /** canJoin's answer for the phone whose image code is being asked for. */
    private var isRegister = false

    /**
     * Built on first use, which is the first showResult.
     */
    private val dialog by lazy {
        ImageCodeDialog(this, object : ImageCodeDialog.ImageCodeListener {
            override fun onSubmit(code: String) = presenter.sendVerifyCode(phone, code, isRegister)
        })
    }

    override fun initData() {
        super.initData()
        // presenter is lateinit; any click reaching it before this injection throws.
        LoginInjector.builder()
                .setAppComponent(MlgbApplication.appComponent)
                .setModule(ResultViewHolder(this))
                .build().inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<EditText>(R.id.edit_phone_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Spaces are stripped before counting, so 10 or 12 digits disable next and exactly
                // 11 enable it.
                findViewById<Button>(R.id.btn_next).isEnabled = stripSpaces(s.toString()).length == 11
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<Button>(R.id.btn_next).setOnClickListener { presenter.checkCanJoin(phone) }
        findViewById<TextView>(R.id.tv_wechat_login).setOnClickListener { presenter.authorizeWeChat() }
    }

    /** The SMS token was refused: the image code at [message] must be typed first. */
    override fun showResult(message: String, success: Boolean) {
        // success is kept so that the later image-code submit passes it as isRegister.
        isRegister = success
        dialog.showImage(message)
    }

    fun onLoginSucceeded() = finish()

    override fun isAutoDisposeEnabled(): Boolean = true
}
