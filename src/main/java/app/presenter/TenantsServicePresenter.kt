/*
 * Loads a paged list of the user's services for a tenants screen. refresh resets the shared
 * pageNumber to 1 and loadNextPage advances it, then both call loadServices. The callbacks of
 * loadServices read pageNumber to choose between replacing the list and appending to it.
 */
package app.presenter

import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.MyServicesInfoResult
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity
import app.ui.view2.ServiceView

class TenantsServicePresenter(private val mView: ServiceView,
                              private val mApiService: ApiService){

    private val activity: TenantsServiceActivity by lazy {
        mView as TenantsServiceActivity
    }
    /**
     * Page numbers start at 1. loadNextPage increments before requesting, and a failed later-page
     * request rolls the number back.
     */
    private var pageNumber = 1

    /**
     * An empty first page only calls showLoading. Otherwise page 1 replaces the list and later
     * pages append to it. With page_count 3, page 2 calls showEmptyView and page 3 calls
     * hideRefresh.
     */
    private fun loadServices() {
        ApiRequest.toSubscribe(mApiService.getMyServices(pageNumber), object : HttpObserver<MyServicesInfoResult>(this@TenantsServicePresenter.activity) {
            override fun onSuccess(t: MyServicesInfoResult) {
                val items = t.data
                if (items.isNotEmpty() || pageNumber != 1) {
                    if (pageNumber == 1) {
                        //第一页
                        mView.showServices(items)
                        mView.showLoading()
                        if (pageNumber >= t.page_count) mView.hideRefresh()
                    } else {
                        //第2~max页
                        mView.appendServices(items)
                        if (pageNumber >= t.page_count) {
                            //到最后一页
                            mView.hideRefresh()
                        } else {
                            //未到最后一页
                            mView.showEmptyView()
                        }
                    }
                } else {
                    mView.showLoading()
                }
            }

            override fun onFailure() {
                // Rolling back lets the next loadNextPage request the same page again. For
                // example, a failed page 4 drops pageNumber to 3, and the next call asks for 4.
                if (pageNumber == 1 ) {
                    //第一页
                    mView.showLoading()
                } else {
                    //第2~max页
                    pageNumber--
                    mView.showEmptyView()
                }
            }
        }, activity.lifecycleSubject)
    }

    /**
     * The page is incremented before the request, so the callbacks see the number of the page
     * being requested.
     */
    fun loadNextPage() {
        pageNumber++;
        loadServices()
    }

    fun refresh() {
        pageNumber = 1
        loadServices()
    }

}
