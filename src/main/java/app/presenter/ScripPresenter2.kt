/*
 * Pages through a user's scrips, using the own-scrips endpoint when the id matches the logged-in
 * user and the per-user endpoint otherwise. A single page counter is shared by all calls:
 * loadNextPage advances it before requesting, reloadScrips resets it to 1, and a failure rolls it
 * back. The view must be a DynamicFragment, which supplies the context and lifecycle.
 */
package app.presenter

import android.app.Activity
import app.ui.view2.ScripRoomsView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.Scrips
import app.chat.ui.DynamicFragment
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class ScripPresenter2(private val apiService: ApiService, private val userTokenManager: MlgbUserTokenManager, private val view: ScripRoomsView) {

    private var page = 1

    private val dynamicFragment: DynamicFragment by lazy { view as DynamicFragment }

    fun isUserNameAvailable(activity: Activity): Boolean = userTokenManager.isUserNameCanUse(activity)

    /**
     * Returns false when logged out, so the !! on getUserInfo is only reached while a user is
     * logged in.
     */
    fun isCurrentUser(id: String): Boolean = if (!userTokenManager.isLogin()) false else userTokenManager.getUserInfo()!!.id == id

    private fun loadScrips(id: String) {
        val isMine = isCurrentUser(id)
        val request = if (isMine) apiService.getMyScrips(page) else apiService.getUserScrips(id, page)
        ApiRequest.toSubscribe(request, object : HttpObserver<Scrips>(dynamicFragment.requireActivity()) {
            override fun onSuccess(t: Scrips) {
                /* 接口返回数据为 0 */
                if (1 == page && t.total_count == 0) {
                    view.hideLoading()
                    return
                }
                // Each item is flagged with is_my_scrips in place before the list is handed to the
                // view together with the current page.
                val list: List<Scrip> = t.data.map {
                    it.is_my_scrips = isMine
                    it
                }
                view.showScripList(list, page)
            }

            override fun onFailure() {
                super.onFailure()
                // On page 1 there is nothing to roll back, so only loading is hidden; otherwise
                // page drops by one, e.g. from 3 to 2, so the next loadNextPage asks for page 3
                // again.
                if (1 == page) view.hideLoading() else page--
            }
        }, dynamicFragment.lifecycleSubject)
    }

    /*  载入下一页列表数据  */
    fun loadNextPage(id: String) {
        page++
        loadScrips(id)
    }

    /*  重新加载列表数据  */
    fun reloadScrips(id: String) {
        page = 1
        loadScrips(id)
    }
}
