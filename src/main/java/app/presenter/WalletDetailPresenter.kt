/*
 * Loads one page of wallet transaction records and hands the records to the view. The activity's
 * page counter advances only after a successful load. A failed request runs the base failure
 * handling and then shows the empty view.
 */
package app.presenter

import app.ui.view2.WalletView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.WalletDetailInfo
import com.velnevia.mlgb.mvp.view.activity.WalletDetailActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest

class WalletDetailPresenter(val view: WalletView, private val apiService: ApiService) {

    /**
     * The view must be a WalletDetailActivity for this lazy cast to succeed.
     */
    private val activity: WalletDetailActivity by lazy {
        view as WalletDetailActivity
    }

    fun loadWalletDetails(page: Int) {
        ApiRequest.toSubscribe(apiService.walletDetailInfo(page), object : HttpObserver<WalletDetailInfo>(activity) {
            override fun onSuccess(t: WalletDetailInfo) {
                // Only success advances the page; loading page 1 sets 2. After a failure the
                // activity's page keeps its old value.
                activity.setPage(page + 1)
                view.showWalletDetails(t.transaction_records.data)
            }

            override fun onFailure() {
                super.onFailure()
                view.showEmptyView()
            }
        }, activity.lifecycleSubject)
    }
}
