/*
 * Loads one payment item by the "id" extra once initAutoDispose runs, shows its name and price
 * description, and sends the same id to the presenter's charge on the pay tap. The presenter
 * drives setPaymentEnabled, which toggles the button and the status text together.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.TextView
import app.di.PaymentViewHolder
import app.di.component.OrderPaymentActivityComponent
import app.presenter.PaymentPresenter
import app.ui.view2.PaymentView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.PaymentInfo
import javax.inject.Inject

/**
 * Pays for one mall service (extra "id"): shows it, and the pay button asks the server to charge
 * it; the pay button stays enabled only while the server answers that payment can go on.
 */
class OrderPaymentActivity : BaseActivity(), PaymentView {

    @Inject
    lateinit var presenter: PaymentPresenter

    /**
     * A missing extra becomes the text "null", because toString on a null String? yields that in
     * Kotlin.
     */
    private val id by lazy { intent.getStringExtra("id").toString() }

    override fun getLayoutId(): Int = R.layout.activity_order_payment

    override fun initData() {
        super.initData()
        OrderPaymentActivityComponent.builder()
                .appComponent(appComponent)
                .orderPaymentModule(PaymentViewHolder(this))
                .build().inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Each tap calls charge again with the same id.
        findViewById<View>(R.id.tv_pay).setOnClickListener { presenter.charge(id) }
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        presenter.loadPaymentInfo(id)
    }

    override fun showPaymentInfo(info: PaymentInfo) {
        findViewById<TextView>(R.id.tv_name).text = info.name
        findViewById<TextView>(R.id.tv_amount).text = info.selling_price_desc
    }

    override fun setPaymentEnabled(enabled: Boolean) {
        findViewById<View>(R.id.tv_pay).isEnabled = enabled
        // Enabled shows services_payable and disabled shows services_unpaid, so the text always
        // matches the button state.
        findViewById<TextView>(R.id.tv_status).setText(if (enabled) R.string.services_payable else R.string.services_unpaid)
    }
}
