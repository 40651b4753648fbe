/*
 * Searches communities by keyword one page at a time and pushes each result to the view. The
 * caller supplies the page number. The view must be a SearchCommunityActivity, which provides the
 * context and lifecycle.
 */
package app.presenter

import app.ui.view2.CommunityView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.CommunityInfo
import com.velnevia.mlgb.mvp.view.activity.SearchCommunityActivity

/**
 * Mvp: SearchCommunity 功能的逻辑处理类
 */
class SearchCommunityPresenter(private val view: CommunityView, private val apiService: ApiService) {

    /**
     *  View 的 Activity 引用
     */
    private val activity: SearchCommunityActivity by lazy { view as SearchCommunityActivity }

    /**
     *  搜索小区
     */
    fun searchCommunities(page: Int, keyword: String) {
        ApiRequest.toSubscribe(apiService.communities(page, keyword), object : HttpObserver<List<CommunityInfo>>(activity) {
            override fun onSuccess(t: List<CommunityInfo>) {
                // An empty page, including the first, only hides loading, so the view receives no
                // list for it.
                if (t.isEmpty()) {
                    view.hideLoading()
                } else {
                    view.showCommunities(t)
                }
            }

            override fun onFailure() {
                // The base failure handling runs first, and loading is hidden afterwards.
                super.onFailure()
                view.hideLoading()
            }
        }, activity.getLifecycleSubject())
    }
}
