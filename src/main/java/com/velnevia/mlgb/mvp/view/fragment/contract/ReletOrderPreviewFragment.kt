/*
 * Places a contract renewal as soon as the view is set up, then shows the renewed contract's bills
 * and lets the user pay. initViews sends the pay method and the end date. The string the API
 * answers with is taken as the contract id and passed to loadBills. loadBills stores the id, lists
 * the bills and arms the bottom action to fetch the payment URL and open it in WebActivity.
 * markNeedsRefresh and onResume share needsRefresh and the stored id, so the bills reload once.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract

import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.NumberKt.toTwoDecimalTrimmed
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.body.PayMethodBody
import com.velnevia.mlgb.mvp.model.entity.PaymentSelectItem
import com.velnevia.mlgb.mvp.model.entity.ReletBill
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import kotlinx.android.synthetic.main.fragment_relet_order_preview.*

/**
 * Places the renewal of contract "id" with the chosen pay method ("data") up to "end", shows the
 * bills of the renewed contract and opens its payment page.
 */
class ReletOrderPreviewFragment : ContractBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_relet_order_preview

    // This stays null until the renewal succeeds; onResume reloads the bills only when it is set.
    private var contractId: String? = null
    private var needsRefresh = false

    private val item: PaymentSelectItem by lazy { arguments?.getParcelable<PaymentSelectItem>("data") as PaymentSelectItem }

    override fun initViews(view: View) {
        super.initViews(view)
        val controller = Navigation.findNavController(view)
        title_view.setBackClickListener { controller.navigateUp() }
        tv_price.text = "¥${toTwoDecimalTrimmed(item.amount)}"
        rv_bills.layoutManager = LinearLayoutManager(requireActivity())
        // The arguments must carry the strings "end" and "id"; a missing one throws here.
        val body = PayMethodBody(item.payMethod, arguments!!.getString("end")!!)
        ApiRequest.toSubscribe(activityComponent.apiService().renewalContract(arguments!!.getString("id")!!, body),
                object : ProgressHttpObserver<String>(requireActivity()) {
                    override fun onSuccess(t: String) {
                        loadBills(t)
                    }
                }, lifecycleSubject)
    }

    /** A contract was confirmed (ACTION_ENSURE_CONTRACT): the bills load again on resume. */
    fun markNeedsRefresh() {
        needsRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // The flag is cleared even when no id exists yet, so a confirmation that comes before
            // the renewal returns causes no later reload.
            contractId?.let { loadBills(it) }
        }
    }

    private fun loadBills(contractId: String) {
        this.contractId = contractId
        ApiRequest.toSubscribe(activityComponent.apiService().getReletBill(contractId),
                object : ProgressHttpObserver<List<ReletBill>>(requireActivity()) {
                    override fun onSuccess(t: List<ReletBill>) {
                        rv_bills.adapter = BillAdapter(t)
                        // The action is enabled only after a bill list arrives, so payment can't
                        // be opened for an order whose bills weren't loaded.
                        bottom_action.actionEnable = true
                        // Each reload replaces the listener, binding it to the id just loaded.
                        bottom_action.setOnActionClickListener { openPay(contractId) }
                    }
                }, lifecycleSubject)
    }

    private fun openPay(contractId: String) {
        ApiRequest.toSubscribe(activityComponent.apiService().getReletPayUrl(contractId),
                object : ProgressHttpObserver<String>(requireActivity()) {
                    override fun onSuccess(t: String) {
                        WebActivity.start(requireActivity(), t)
                    }
                }, lifecycleSubject)
    }

    private class BillAdapter(bills: List<ReletBill>) : BaseQuickAdapter<ReletBill, BaseViewHolder>(R.layout.item_simple_text_list, bills) {
        override fun convert(helper: BaseViewHolder, item: ReletBill) {
            // A missing billing cycle start or end shows as an empty string; the five values fill
            // the relet_bill string in this order.
            helper.setText(R.id.tv, mContext.getString(R.string.relet_bill, item.BillSerialNo,
                    item.BillingCycleBegin ?: "", item.BillingCycleEnd ?: "", toTwoDecimalTrimmed(item.Amount), item.NeedPayDate))
        }
    }
}
