/*
 * Loads electricity sharing records for one record id into a list view, 20 per page. page holds
 * the next page to request. refresh resets it to 1, loadNextPage requests it, and each successful
 * response advances it until it equals the server's page_count. setRecordId belongs before
 * loading, since recordId is passed to the request as it stands, null included.
 */
package app.presenter

import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordData
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordListInfo
import com.velnevia.mlgb.mvp.view.activity.ElectricityRecordActivity
import app.ui.view2.BaseListView

class ElectricityRecordPresenter(private val view: BaseListView<ElectricityRecordData>,
                                 private val apiService: ApiService) {
    private val pageSize = 20
    private var page = 1
    private var recordId: String? = null

    private val activity: ElectricityRecordActivity get() = view as ElectricityRecordActivity

    /**
     * pageNumber is fixed when the request is made, while the page field may change before the
     * response arrives.
     */
    private fun loadPage(pageNumber: Int) {
        ApiRequest.toSubscribe(apiService.electricitySharing(recordId, pageNumber, pageSize),
                object : HttpObserver<ElectricityRecordListInfo>(activity) {
                    override fun onSuccess(t: ElectricityRecordListInfo) {
                        if (t.data.isEmpty())
                            view.hideLoading()

                        if (pageNumber == 1)
                            view.appendItems(t.data)
                        else
                            view.showItems(t.data)

                        // This compares the page field, not pageNumber. For example, with
                        // page_count 3, responses for pages 1 and 2 move page to 3, and the
                        // response for page 3 leaves it at 3 and shows the empty view.
                        if (page == t.page_count) view.showEmptyView()
                        else page++
                    }

                    // page is not advanced on failure, so the next loadNextPage requests the same
                    // page again.
                    override fun onFailure() {
                        super.onFailure()
                        view.onRefreshComplete()
                    }
                }, activity.lifecycleSubject)
    }

    fun loadNextPage() {
        loadPage(page)
    }

    fun setRecordId(id: String) {
        this.recordId = id
    }

    fun refresh() {
        page = 1
        loadPage(page)
    }
}
