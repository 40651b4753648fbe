/*
 * Pages through either the user's own scrips or a tag's scrips, using one shared page counter. The
 * reload methods reset the counter to 1 so the view replaces its list, and each successful
 * response advances it.
 */
package app.presenter

import app.ui.view2.ScripListView
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Scrips

/**
 * The view must be a BaseActivity, since activity is a lazy cast of it.
 */
class ScripsListPresenter(private val view: ScripListView, private val apiService: ApiService) {
    private var page = 1
    private val activity by lazy {
        view as BaseActivity
    }

    fun loadMyScrips() {
        ApiRequest.toSubscribe(apiService.getMyScrips(page), object : ProgressHttpObserver<Scrips>(activity) {
            override fun onSuccess(t: Scrips) {
                // Marks every loaded scrip as the user's own before rendering.
                t.data.forEach {
                    it.is_my_scrips = true
                }
                renderScrips(t)
            }

            override fun onFailure() {
                // Refresh stays enabled only when the failed request was for the first page.
                view.setRefreshEnabled(page == 1)
            }
        },activity.lifecycleSubject)

    }

    private fun renderScrips(data: Scrips) {
        // page == 1 tells the view to replace its list rather than append to it.
        view.showScrips(data.data, page == 1)
        view.showLoading(page == 1)
        // On the last page, loading is turned off. Otherwise the next page follows the server's
        // page number: page 1 of page_count 3 sets page to 2.
        if (page == data.page_count) view.showLoading(false)
        else page = data.page + 1
    }

    fun loadTagScrips(tagId: String, tagType: Int) {
        ApiRequest.toSubscribe(apiService.getTagScrips(tagId, tagType, page), object : ProgressHttpObserver<Scrips>(activity) {
            override fun onSuccess(t: Scrips) {
                renderScrips(t)
            }

            override fun onFailure() {
                view.setRefreshEnabled(page == 1)
            }
        },activity.lifecycleSubject)
    }

    fun reloadMyScrips() {
        page = 1
        loadMyScrips()
    }

    fun reloadTagScrips(id: String, tagType: Int) {
        page = 1
        loadTagScrips(id, tagType)
    }
}
