package com.velnevia.mlgb.mvp.view.activity

import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import kotlinx.android.synthetic.main.activity_electricity_type_choose.*

/**
 * Chooses how to settle the electricity of house "id": share the bill of a charge (type 1) or
 * settle the balance on moving out (type 2). Closes once a sharing is sent (SEND_ELECTRICITY).
 */
class ElectricityTypeChooseActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_electricity_type_choose

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        val houseId = intent.getStringExtra("id")
        tv_electricity_calculator.setOnClickListener { (ElectricityCalculatorActivity.Companion).start(this, 1, houseId) }
        tv_surrender.setOnClickListener { (ElectricityCalculatorActivity.Companion).start(this, 2, houseId) }
    }

    override fun isAutoDisposeEnabled(): Boolean = true

    fun closePage() {
        finish()
    }
}
