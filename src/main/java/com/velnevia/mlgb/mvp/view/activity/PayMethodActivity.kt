/*
 * Shows the PaymentSolution list passed as the "data" extra, one row per entry with its title and
 * content.
 */
package com.velnevia.mlgb.mvp.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.PaymentSolution
import kotlinx.android.synthetic.main.activity_pay_method.*

/**
 * The ways a room's rent can be paid ("data", from the room detail).
 */
class PayMethodActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_pay_method

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.pay_method)
        iv_back.setOnClickListener { finish() }
        rv_methods.layoutManager = LinearLayoutManager(this)
        // A missing extra gives an empty list, so the screen opens with no rows instead of
        // failing.
        val methods = intent.getParcelableArrayListExtra<PaymentSolution>("data") ?: arrayListOf()
        // The list is fixed at creation; nothing here updates the adapter afterwards.
        rv_methods.adapter = object : BaseQuickAdapter<PaymentSolution, BaseViewHolder>(R.layout.item_pay_method, methods) {
            override fun convert(helper: BaseViewHolder, item: PaymentSolution) {
                helper.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.content)
            }
        }
    }
}
