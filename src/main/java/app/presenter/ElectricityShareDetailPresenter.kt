/*
 * Shows one electricity share result on a billing details screen. The result comes either straight
 * from the launching intent or from the server by ID. handleIntent picks the source, and
 * loadElectricityRecord fetches with a progress observer tied to the activity's lifecycle subject.
 */
package app.presenter

import android.content.Intent
import app.ui.view2.ElectricityShareView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult
import com.velnevia.mlgb.mvp.view.activity.BillingDetailsActivity

class ElectricityShareDetailPresenter(
        private val view: ElectricityShareView,
        private val apiService: ApiService
) {
    private val activity by lazy { view as BillingDetailsActivity }

    fun handleIntent(intent: Intent) {
        // Order matters here. When both extras are present, the parcelled result wins and no
        // request is made. With neither extra, loading is simply hidden.
        when {
            intent.hasExtra("ELECTRICITY_SHARE_RESULT") -> {
                val result = intent.getParcelableExtra<ElectricityShareResult>("ELECTRICITY_SHARE_RESULT")
                view.showShareResult(result)
            }
            intent.hasExtra("ELECTRICITY_SHARE_RESULT_ID") -> {
                val id = intent.getStringExtra("ELECTRICITY_SHARE_RESULT_ID")
                loadElectricityRecord(id)
            }
            else -> view.hideLoading()
        }
    }

    fun loadElectricityRecord(id: String) {
        ApiRequest.toSubscribe(
                apiService.getElectricRecordDetail(id),
                object : ProgressHttpObserver<ElectricityShareResult>(activity) {
                    override fun onSuccess(t: ElectricityShareResult) {
                        view.showShareResult(t)
                    }

                    // The no-argument failure hook runs the base handling first and then clears
                    // the view's loading state.
                    override fun onFailure() {
                        super.onFailure()
                        view.hideLoading()
                    }
                },
                activity.getLifecycleSubject())
    }
}
