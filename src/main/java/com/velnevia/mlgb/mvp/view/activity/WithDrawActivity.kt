/*
 * Runs a withdrawal screen for a WalletInfo passed in as an intent extra. In initData, Dagger
 * injects the presenter, using a module built from this activity. The activity also implements
 * CountdownView, so the presenter can call updateBindState and onCountdownFinished back on it. A
 * text watcher on the amount field enables the withdraw button only when the text is a number no
 * greater than total_balance and the wallet is bound to WeChat. The "all" button withdraws the
 * whole balance instead. The bind flag lives in walletInfo itself and updateBindState rewrites it,
 * so later clicks and text changes read the current value.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.business.di.component.DaggerWithDrawComponent
import app.di.CountdownViewHolder as WithDrawModule
import app.ui.view2.CountdownView
import app.presenter.WithDrawPresenter
import app.helpers.hideKeyBoard as hideKeyboard
import app.ui.toast.ToastKt.showToast
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.WalletInfo
import org.jetbrains.anko.startActivity
import javax.inject.Inject

class WithDrawActivity : BaseActivity(), CountdownView {
    /**
     * Assigned by inject in initData; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: WithDrawPresenter
    /**
     * Read lazily under the same key that start writes.
     */
    private val walletInfo by lazy {
        intent.getParcelableExtra<WalletInfo>("WALLET_INFO_WITHDRAW_ACTIVITY")
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw
    }


    override fun initData() {
        super.initData()
        // WithDrawModule is an import alias of CountdownViewHolder, built here with this activity
        // as its view.
        DaggerWithDrawComponent
            .builder()
            .appComponent(MlgbApplication.appComponent)
            .withDrawModule(WithDrawModule(this))
            .build()
            .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        // Sets the initial visibility of the bind prompt and, when unbound, its text from
        // bind_wechat_text.
        if (walletInfo.is_bind_wechat) {
            findViewById<RelativeLayout>(R.id.rl_bind_tag).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_bind_desc).text = walletInfo.bind_wechat_text
            findViewById<RelativeLayout>(R.id.rl_bind_tag).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_to_bind).setOnClickListener {
            showToast(this, "去绑定")
        }

        // Keeps rl_bind_tag in step with the wallet's own bind flag, which the checks below read.
        updateBindState(walletInfo.is_bind_wechat)
        findViewById<TextView>(R.id.tv_text_tag).text =
            "钱包金额 ${walletInfo.total_balance}元，"
        // When the wallet is unbound it shows a toast; otherwise it withdraws total_balance
        // directly, ignoring the typed amount.
        findViewById<TextView>(R.id.tv_all_withdraw).setOnClickListener {
            if (!walletInfo.is_bind_wechat) {
                showToast(this, R.string.not_bind_wechat)
            } else {
                presenter.withDraw(
                    walletInfo.total_balance
                )
            }
        }

        findViewById<Button>(R.id.btn_view_detail).setOnClickListener {
            startActivity<WalletDetailActivity>()
        }
        findViewById<Button>(R.id.btn_complete).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Sends the trimmed field text as a Double to the presenter.
        findViewById<Button>(R.id.btn_with_draw).setOnClickListener {
            val inputValue = findViewById<EditText>(R.id.edit_withdraw).text.toString()
            presenter.withDraw(inputValue.trim().toDouble())
        }
        findViewById<EditText>(R.id.edit_withdraw).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                // An emptied field, or one not yet a number, always disables the withdraw button.
                if (value.isNullOrEmpty() || value.toString().toDoubleOrNull() == null) {
                    findViewById<Button>(R.id.btn_with_draw).isEnabled = false
                    return
                }
                value?.apply {
                    // Example with total_balance 50.0: typing "60" gives enable false, so the tag
                    // turns red with the over-amount message and the "all" button hides; typing
                    // "30" gives enable true, so the balance text comes back in gray and the "all"
                    // button shows again.
                    val enable = !(value.toString().toDouble() > walletInfo.total_balance)
                    if (!enable) {
                        findViewById<TextView>(R.id.tv_text_tag).setText(R.string.more_than_amount)
                        findViewById<TextView>(R.id.tv_text_tag).setTextColor(
                            ContextCompat.getColor(
                                this@WithDrawActivity,
                                R.color.red_6b
                            )
                        )
                        findViewById<TextView>(R.id.tv_all_withdraw).visibility = View.INVISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_text_tag).text =
                            "钱包金额 ${walletInfo.total_balance}元，"
                        findViewById<TextView>(R.id.tv_text_tag).setTextColor(
                            ContextCompat.getColor(
                                this@WithDrawActivity,
                                R.color.gray_b2
                            )
                        )
                        findViewById<TextView>(R.id.tv_all_withdraw).visibility = View.VISIBLE
                    }
                    // An amount within the balance still leaves the button disabled while the
                    // wallet is unbound.
                    findViewById<Button>(R.id.btn_with_draw).isEnabled =
                        enable && walletInfo.is_bind_wechat
                }
            }

        })

    }

    /**
     * Called from initListeners and, through CountdownView, by the presenter; it updates both the
     * prompt and walletInfo's flag, which the click and text checks read.
     */
    override fun updateBindState(isBind: Boolean) {
        findViewById<RelativeLayout>(R.id.rl_bind_tag).visibility =
            if (isBind) View.INVISIBLE else View.VISIBLE
        walletInfo.is_bind_wechat = isBind
    }

    /**
     * When the countdown ends, the success panel appears and the keyboard is hidden.
     */
    override fun onCountdownFinished() {
        findViewById<ConstraintLayout>(R.id.cl_success).visibility = View.VISIBLE
        hideKeyboard()
    }

    companion object {
        /**
         * This is the entry point that puts the WalletInfo extra that walletInfo reads.
         */
        fun start(context: Context, walletInfo: WalletInfo) {
            context.startActivity(
                Intent(context, WithDrawActivity::class.java)
                    .putExtra("WALLET_INFO_WITHDRAW_ACTIVITY", walletInfo)
            )
        }
    }
}
