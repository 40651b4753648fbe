/*
 * Fetches the user's collected rooms page by page and sends like requests for a room. The
 * activity's page counter advances only when a page comes back with data, and each request is tied
 * to the activity's lifecycle subject.
 */
package app.presenter

import app.ui.view2.RoomView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.RoomList
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.activity.CollectionActivity

class CollectionPresenter(
        val view: RoomView,
        private val apiService: ApiService
) {

    /**
     * The view must be a CollectionActivity, because the cast runs lazily on first use.
     */
    private val activity by lazy { view as CollectionActivity }

    fun loadRooms(page: Int) {
        ApiRequest.toSubscribe(apiService.collectionInto(page), object : HttpObserver<RoomList>(activity) {
            override fun onSuccess(t: RoomList) {
                // A null data field leaves the page counter where it is and shows nothing.
                t.data?.let {
                    // Loading page 3 successfully sets the next page to 4.
                    activity.setPage(page + 1)
                    view.showRooms(it)
                }
            }

            // Runs the base failure handling first, then shows the empty view.
            override fun onFailure() {
                super.onFailure()
                view.showEmptyView()
            }
        }, activity.lifecycleSubject)
    }

    fun likeRoom(guid: String) {
        // The like result is not used, so the screen is not updated here.
        ApiRequest.toSubscribe(apiService.likeRoom(guid), object : HttpObserver<StartInfo>(activity) {
            override fun onSuccess(t: StartInfo) {

            }
        }, activity.lifecycleSubject)

    }
}
