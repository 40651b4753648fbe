/*
 * Drives a contract screen by turning three service calls into view updates: listing contracts,
 * fetching a rescission result or path, and opening a renewal-payment page. Each request goes
 * through ApiRequest.toSubscribe bound to the fragment's lifecycleSubject, so the view must be a
 * BaseFragment or the lazy cast fails on first use. The context used by every observer is taken
 * from that fragment's activity on the first request.
 */
package app.presenter

import android.content.Context
import app.ui.view2.RescissionView
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.model.entity.RescissionPath
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.tools.SkipTools

class ContractPresenter(private val apiService: ApiService, private val view: RescissionView, skip: SkipTools) {
    /**
     * Resolved lazily because requireActivity throws when the fragment is not attached, so the
     * first request must come after attachment.
     */
    private val context: Context by lazy { fragment.requireActivity() }
    private val fragment by lazy { view as BaseFragment }

    fun loadContracts() {
        ApiRequest.toSubscribe(apiService.contracts(),
                object : HttpObserver<List<MyContract>>(context) {
                    override fun onSuccess(t: List<MyContract>) {
                        view.showContracts(t)
                    }
                }, fragment.lifecycleSubject)
    }

    fun requestRescission(contractId: String) {
        // Loading is shown before the request and cleared on both paths; only the failure path
        // passes a message for the view to display.
        view.showLoading(true, null)
        ApiRequest.toSubscribe(apiService.getRescissionUrl(contractId),
                object : HttpObserver<RescissionPath>(context) {
                    override fun onSuccess(t: RescissionPath) {
                        view.showLoading(false, null)
                        // A null status or any value other than 1 shows the path, so status 0 goes
                        // to showRescissionPath and only status 1 goes to showRescissionResult.
                        if (null == t.status || t.status != 1) {
                            view.showRescissionPath(t)
                        } else {
                            view.showRescissionResult(t)
                        }
                    }

                    override fun onFailure() {
                        view.showLoading(false, "获取解约协议失败，请重试")
                    }
                }, fragment.lifecycleSubject)
    }

    fun openReletPay(contract_id: String) {
        ApiRequest.toSubscribe(apiService.getReletPayUrl(contract_id),
                object : ProgressHttpObserver<String>(context) {
                    override fun onSuccess(t: String) {
                        // The returned string is passed unchanged to WebActivity as the page to
                        // open.
                        WebActivity.start(context, t)
                    }
                }, fragment.lifecycleSubject)
    }
}
