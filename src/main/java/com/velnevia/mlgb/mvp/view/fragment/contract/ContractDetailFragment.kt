/*
 * Shows one contract passed in under the "data" argument. Header fields come straight from that
 * contract, then a network call fetches signing details that fill the tenant, price and payment
 * rows. initViews drives the flow and ends with loadSignInfo, whose success callback runs
 * fillSignInfo. fillSignInfo may wire the pay button to openReletPay, which opens the returned URL
 * in WebActivity.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.helpers.DateKt.formatYearMonthDaySlash
import app.helpers.StringKt.maskIdCard
import app.helpers.StringKt.maskPhone
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.system.ImageLoadUtilsKt.loadRoomImage
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.entity.ContractSignModel
import com.velnevia.mlgb.mvp.model.entity.ContractStatus
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.model.entity.PayMethod
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.tools.previewPdf
import kotlinx.android.synthetic.main.fragment_contract_detail.*
import java.util.Date

class ContractDetailFragment : ContractBaseFragment() {

    private lateinit var navController: NavController

    override fun getLayoutId(): Int = R.layout.fragment_contract_detail

    /**
     * Read lazily from the arguments. The cast to a non-null MyContract throws if "data" is
     * absent, so every caller must put the contract under that key, as ContractsFragment does with
     * bundleOf.
     */
    private val contract: MyContract by lazy { arguments?.getParcelable<MyContract>("data") as MyContract }

    /**
     * Runs only from the success callback of loadSignInfo, so the views are already inflated by
     * initViews.
     */
    private fun fillSignInfo(model: ContractSignModel) {
        tv_identity_card.text = maskIdCard(model.TenantCertificateNumber)
        tv_phone.text = maskPhone(model.TenantPhone)
        tv_renter.text = model.TenantName
        tv_price.text = "¥${toTwoDecimalTrimmed(model.Room.Rental)}"
        // Maps the numeric pay method to a label. Any value outside the four PayMethod entries
        // leaves the field blank rather than failing.
        tv_payment_method.text = when (model.PayMethod) {
            PayMethod.One.value -> "月付"
            PayMethod.Three.value -> "季付"
            PayMethod.Six.value -> "半年付"
            PayMethod.Twelve.value -> "年付"
            else -> ""
        }

        // Only WaitPay contracts get a pay listener. This matches initViews, which hides ll_bottom
        // for every other status.
        if (contract.contract_status == ContractStatus.WaitPay.value) {
            tv_pay.setOnClickListener { openReletPay(model.ContractID) }
        }
        tv_show_contract.setOnClickListener {
            context!!.previewPdf(model.ContractUrl)
        }
    }

    /**
     * Requests a payment page URL for the contract and opens it in WebActivity only when the
     * request succeeds.
     */
    private fun openReletPay(contractId: String) {
        with(ApiRequest) {
            val api = activityComponent.apiService().getReletPayUrl(contractId)
            api.toSubscribe(object : ProgressHttpObserver<String>(requireActivity()) {
                override fun onSuccess(t: String) {
                    WebActivity.start(requireActivity(), t)
                }
            }, lifecycleSubject)
        }
    }

    private fun loadSignInfo() {
        with(ApiRequest) {
            activityComponent.apiService().getReletContractSignInfo(contract.contract_id)
                    .toSubscribe(object : ProgressHttpObserver<ContractSignModel>(requireActivity()) {
                        override fun onSuccess(t: ContractSignModel) {
                            fillSignInfo(t)
                        }
                    }, lifecycleSubject)
        }
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        navController = Navigation.findNavController(rootView)
        title_view.setBackClickListener {
            navController.navigateUp()
        }

        // The bottom bar holding the pay button is shown only while the contract awaits payment.
        ll_bottom.visibility = if (contract.contract_status == ContractStatus.WaitPay.value) View.VISIBLE else View.GONE
        tv_title.text = contract.address
        tv_sub_title.text = contract.room_name
        loadRoomImage(iv_room, contract.cover)
        tv_contract_num.text = contract.contract_number
        // start_date and end_date are in seconds, while Date expects milliseconds, so each is
        // multiplied by 1000. For example, a start_date of 1000 becomes Date(1000000).
        tv_lease.text = "${formatYearMonthDaySlash(Date(contract.start_date * 1000))}-${formatYearMonthDaySlash(Date(contract.end_date * 1000))}"

        // Called after the header is filled; the remaining rows stay empty until the request
        // succeeds.
        loadSignInfo()
    }
}
