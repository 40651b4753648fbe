package com.velnevia.mlgb.mvp.view.activity

import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import kotlinx.android.synthetic.main.activity_order_success.*

/**
 * A viewing was booked: shows the server's tip ("description"). Done answers 5, which closes the booking form too.
 */
class OrderSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_order_success

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.order_success)
        tv_success.text = intent.getStringExtra("description")
        iv_back.setOnClickListener { finish() }
        btn_success.setOnClickListener {
            setResult(5)
            finish()
        }
    }
}
