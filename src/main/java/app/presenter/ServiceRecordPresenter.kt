/*
 * Loads charge service records twenty at a time into a list view and keeps the next page number in
 * page. refresh resets page to 1, and both refresh and loadNextPage request the current page. A
 * successful response advances page unless it equals the reported page_count. The view must be a
 * UokoServiceRecordActivity for the cast.
 */
package app.presenter

import app.ui.view2.BaseListView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ChargeRecords
import com.velnevia.mlgb.mvp.model.entity.ServiceRecordItem
import com.velnevia.mlgb.mvp.view.activity.UokoServiceRecordActivity

class ServiceRecordPresenter(private val view: BaseListView<ServiceRecordItem>, private val apiService: ApiService) {

    private var page = 1

    private val pageSize = 20

    private val activity: UokoServiceRecordActivity by lazy { view as UokoServiceRecordActivity }

    private fun loadRecords(pageIndex: Int) {
        val request = apiService.chargeServiceRecords(pageIndex, pageSize)
        ApiRequest.toSubscribe(request, object : HttpObserver<ChargeRecords>(activity) {
            override fun onSuccess(t: ChargeRecords) {
                if (t.data.isEmpty()) view.hideLoading()
                if (pageIndex == 1) {
                    view.appendItems(t.data)
                } else {
                    view.showItems(t.data)
                }
                // With page_count 3, loading page 3 shows the bottom view and leaves page at 3, so
                // any further loadNextPage call requests page 3 again.
                if (page == t.page_count) {
                    /**  显示最下方的提示  */
                    view.showEmptyView()
                } else {
                    page++
                }
            }

            override fun onFailure() {
                super.onFailure()
                // A failure leaves page unchanged, so the next call requests the same page.
                view.onRefreshComplete()
            }
        }, activity.getLifecycleSubject())
    }

    fun loadNextPage() {
        loadRecords(page)
    }

    fun refresh() {
        page = 1
        loadRecords(page)
    }
}
