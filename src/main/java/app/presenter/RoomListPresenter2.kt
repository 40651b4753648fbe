/*
 * Loads pages of rooms for a list screen from one RoomListFilterBean that callers may edit or
 * replace. loadRooms sends the filter as a map and moves filter.page on after each success.
 * resetAndLoad restarts at page 1 but first saves the old page, so a failed reload can restore it.
 */
package app.presenter

import app.ui.view2.RoomPageView
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.activity.StoryRoomListActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class RoomListPresenter2(
        private val view: RoomPageView,
        private val apiService: ApiService,
        tokenManager: MlgbUserTokenManager) {

    private val activity by lazy {
        view as StoryRoomListActivity
    }

    private var defaultPage = 1

    var filter: RoomListFilterBean = RoomListFilterBean()

    // 刷新失败时恢复之前的页码
    private fun resetPage() {
        // Example: page was 4 when resetAndLoad ran and the reload fails, so page goes from 1 back
        // to 4.
        if (filter.page == 1) {
            filter.page = defaultPage
        }
    }

    fun loadRooms() {
        val requestMap = ObjectFieldMapper.toFilteredMap(filter) as Map<String, String>
        val httpObserver = object : HttpObserver<RoomListBean>(activity) {
            override fun onSuccess(t: RoomListBean) {
                // The flag is true for any page after the first and is read before page advances
                // to t.page + 1.
                view.showRoomPage(t, filter.page != 1)
                filter.page = t.page + 1
            }

            override fun onFailure() {
                super.onFailure()
                resetPage()
            }
        }

        val request = apiService.getRooms(requestMap)
        ApiRequest.toSubscribe(request, httpObserver, activity.lifecycleSubject)
    }

    /**
     * Uses filter.page as it stands, which after a success is already the next page.
     */
    fun refresh() {
        loadRooms()
    }

    fun resetAndLoad() {
        defaultPage = filter.page
        filter.city_id = GlobalConfig.accessor.threshold
        filter.page = 1
        loadRooms()
    }
}
