package com.velnevia.mlgb.mvp.view.dialog

import android.content.Context
import android.view.View
import com.velnevia.mlgb.R

/**
 * Asks the tenant to confirm the contract before the signing page opens; confirming runs onConfirm.
 */
class ContractTipsDialog(context: Context, private val onConfirm: () -> Unit) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_contract_tips

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
