/*
 * Shows a contract's relet details. initViews fills the header from the MyContract passed under
 * the "data" argument, wires the back button and then requests ReletInfo for that contract's id.
 * On success, displayInfo fills the price and tenant fields and arms the bottom action, which
 * navigates to the time step with that ReletInfo and reports a click event. The bottom action's
 * listener uses controller, which initViews sets before the request is sent.
 */
package com.velnevia.mlgb.mvp.view.fragment.contract

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.helpers.StringKt.maskIdCard
import app.helpers.StringKt.maskPhone
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.system.ImageLoadUtilsKt.loadRoomImage
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.model.entity.ReletInfo
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import kotlinx.android.synthetic.main.fragment_relet_info.*

class ReletInfoFragment : ContractBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_relet_info

    // This is resolved lazily on first use, so the argument is read once. If the "data" argument
    // is missing, the cast to non-null MyContract throws.
    private val contract: MyContract by lazy { arguments?.getParcelable<MyContract>("data") as MyContract }
    private val contractId: String by lazy { contract.contract_id }

    private fun displayInfo(info: ReletInfo) {
        // The rental is shown with a ¥ prefix after passing through toTwoDecimalTrimmed.
        tv_price.text = "¥${toTwoDecimalTrimmed(info.Room.Rental)}"
        tv_renter.text = info.TenantName
        tv_phone.text = maskPhone(info.TenantPhone)
        tv_identity_card.text = maskIdCard(info.TenantCertificateNumber)
        // This listener is attached only after a successful response, so before the data arrives a
        // tap does not run this navigation.
        bottom_action.setOnActionClickListener {
            // The whole ReletInfo is passed on under the same "data" key this fragment reads its
            // own argument from. Navigation runs before the event is reported.
            controller.navigate(R.id.action_to_time, bundleOf("data" to info))
            TrafficLogUtils.reportInfo(requireActivity(), LogDataInfoBuilder().buildEventId("CA003-ConfirmationMessage-click").buildEventType("click").build())
        }

    }

    private fun loadReletInfo() {
        // Only onSuccess is overridden here, so a failed request leaves the fields as they were
        // and the bottom action unarmed.
        ApiRequest.toSubscribe(activityComponent.apiService().getReletInfo(contractId),
                object : ProgressHttpObserver<ReletInfo>(requireActivity()) {
                    override fun onSuccess(response: ReletInfo) {
                        displayInfo(response)
                    }
                }, lifecycleSubject)
    }

    // This is assigned in initViews; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var controller: NavController
    override fun initViews(view: View) {
        super.initViews(view)

        controller = Navigation.findNavController(view)

        tv_title.text = contract.address
        tv_sub_title.text = contract.room_name

        loadRoomImage(iv_room, contract.cover)

        title_view.setBackClickListener { controller.navigateUp() }

        // The request is sent last, so the header, image and back button are already set when the
        // response arrives.
        loadReletInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
