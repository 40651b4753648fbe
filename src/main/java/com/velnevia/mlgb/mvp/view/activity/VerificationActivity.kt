/*
 * Lets the user enter the SMS code sent to a phone number and log in or register with it. Launcher
 * writes the phone, the AuthorizationType and, for startWithCode, an extra code into the Intent,
 * and the lazy properties read them back. A 60-step countdown keeps the resend link disabled. Once
 * the link is enabled, tapping it asks the presenter for an image code, and showMessage shows that
 * image in ImageCodeDialog. Submitting the dialog sends a new verification code and restarts the
 * countdown. The login button is enabled only while the code view reports completion, and it
 * passes the entered code to presenter.login.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.di.component.VerificationInjector
import app.di.MessageViewHolder
import app.ui.view2.MessageView
import app.presenter.VerificationPresenter
import app.helpers.StringKt.formatPhoneWith86
import app.helpers.hideKeyBoard as hideKeyboard
import app.helpers.StringKt.stripSpaces
import com.velnevia.library.utils.Countdown
import com.velnevia.library.view.VerificationCodeView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.AuthorizationType
import com.velnevia.mlgb.mvp.view.dialog.ImageCodeDialog
import javax.inject.Inject
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class VerificationActivity : BaseActivity(), MessageView {

    override fun getLayoutId(): Int = R.layout.activity_verification

    @Inject
    lateinit var presenter: VerificationPresenter

    /**
     * Read from the extras written by Launcher. The cast to AuthorizationType is non-null, so
     * reading type fails if the Activity was started without that extra.
     */
    private val phone by lazy { intent.getStringExtra("PHONE_VERIFICATION_ACTIVITY") }
    private val type by lazy { intent.getSerializableExtra("TYPE_VERIFICATION_ACTIVITY") as AuthorizationType }
    /**
     * Only startWithCode sets this extra, so getStringExtra gives null otherwise. Login reads it
     * only when type is WECHAT_LOGIN.
     */
    private val code by lazy { intent.getStringExtra("CODE_VERIFICATION_ACTIVITY") }

    /**
     * Disables the resend link and sets its click handler, then subscribes to a countdown whose
     * subscription is kept in disposables.
     */
    private fun startCountdown() {
        findViewById<TextView>(R.id.tv_re_send_code).isEnabled = false
        findViewById<TextView>(R.id.tv_re_send_code).setOnClickListener {
            // request type: 6 for WeChat login, 12 otherwise
            presenter.requestImageCode(phone, when (type) {
                AuthorizationType.WECHAT_LOGIN -> 6
                else -> 12
            })
        }
        // Each emitted value fills re_send_count in gray; for example, 42 is formatted into that
        // string. When the value reaches 0 the link is re-enabled with the re_send_code label in
        // yellow, so a tap only works after the count ends.
        disposables.add(Countdown.INSTANCE.countdown(60).subscribe {
            findViewById<TextView>(R.id.tv_re_send_code).text = getString(R.string.re_send_count, it)
            findViewById<TextView>(R.id.tv_re_send_code).textColorResource = R.color.gray_94
            if (it == 0L) {
                findViewById<TextView>(R.id.tv_re_send_code).isEnabled = true
                findViewById<TextView>(R.id.tv_re_send_code).setText(R.string.re_send_code)
                findViewById<TextView>(R.id.tv_re_send_code).textColorResource = R.color.yellow
            }
        })
    }

    /**
     * Built on first use and then reused for every image that showMessage displays.
     */
    private val dialog by lazy {
        ImageCodeDialog(this, object : ImageCodeDialog.ImageCodeListener {
            override fun onSubmit(code: String) {
                // The phone is sent with spaces stripped, and the type number follows the same
                // WeChat-or-other rule as the resend request.
                presenter.sendVerifyCode(stripSpaces(phone), code, when (type) {
                    AuthorizationType.WECHAT_LOGIN -> 6
                    else -> 12
                })
                // Restarts the countdown, which disables the resend link for another cycle.
                startCountdown()
            }
        })
    }

    /**
     * Both starters use the extra keys that the lazy properties read, so those strings must match.
     */
    companion object Launcher {
        fun start(context: Context, phone: String, type: AuthorizationType) {
            context.startActivity(Intent(context, VerificationActivity::class.java)
                    .putExtra("PHONE_VERIFICATION_ACTIVITY", phone)
                    .putExtra("TYPE_VERIFICATION_ACTIVITY", type))
        }

        fun startWithCode(context: Context, phone: String, type: AuthorizationType, code: String) {
            context.startActivity(Intent(context, VerificationActivity::class.java)
                    .putExtra("PHONE_VERIFICATION_ACTIVITY", phone)
                    .putExtra("TYPE_VERIFICATION_ACTIVITY", type)
                    .putExtra("CODE_VERIFICATION_ACTIVITY", code))
        }
    }

    override fun initData() {
        super.initData()
        VerificationInjector.builder()
                .setAppComponent(MlgbApplication.appComponent)
                .setModule(MessageViewHolder(this))
                .build().inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<TextView>(R.id.tv_phone).text = formatPhoneWith86(phone)
        // This when has no else, so it must cover every AuthorizationType case; adding a case
        // stops it from compiling. Register and WeChat login both show login_register.
        findViewById<Button>(R.id.btn_login).setText(when (type) {
            AuthorizationType.PHONE_REGISTER -> R.string.login_register
            AuthorizationType.WECHAT_LOGIN -> R.string.login_register
            AuthorizationType.PHONE_LOGIN -> R.string.login
        })
        // The agreement row is hidden only for PHONE_LOGIN.
        findViewById<LinearLayout>(R.id.ll_agreement).visibility = when (type) {
            AuthorizationType.PHONE_LOGIN -> View.GONE
            else -> View.VISIBLE
        }

        // Starting on entry keeps the resend link disabled until the first count reaches 0.
        startCountdown()

        // 创建spannable
        SpannableString(getString(R.string.agreement)).run {
            // Both spans run from character index 13 to the end of the string, so only that tail
            // is colored and clickable. setSpan throws if 13 exceeds the string's length.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@VerificationActivity, R.color.yellow)), 13, this.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View?) {
                    startActivity<UserAgreementActivity>()
                }
            }, 13, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_agreement).text = this
            // A ClickableSpan receives taps only while LinkMovementMethod is set on the TextView.
            findViewById<TextView>(R.id.tv_agreement).movementMethod = LinkMovementMethod.getInstance()
        }


        // The login button is enabled exactly while the code view reports a complete code.
        findViewById<VerificationCodeView>(R.id.vfcv_code).setOnCompleteListener(object : VerificationCodeView.OnCompleteListener {
            override fun onComplete(complete: Boolean) {
                if (!complete) findViewById<Button>(R.id.btn_login).isEnabled = false
                else findViewById<Button>(R.id.btn_login).isEnabled = true
            }
        })

        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            this@VerificationActivity.hideKeyboard()
            // Only WeChat login forwards the code extra; every other type sends an empty string.
            if (type == AuthorizationType.WECHAT_LOGIN) {
                presenter.login(phone, findViewById<VerificationCodeView>(R.id.vfcv_code).text, type, code)
            } else {
                presenter.login(phone, findViewById<VerificationCodeView>(R.id.vfcv_code).text, type, "")
            }
        }
    }

    /**
     * Ends the Activity through a call that takes no arguments.
     */
    fun close() = finish()

    /**
     * The url names the image code to show; the first call also builds the lazy dialog.
     */
    override fun showMessage(url: String) {
        dialog.showImage(url)
    }

    override fun isAutoDisposeEnabled(): Boolean = true

}
