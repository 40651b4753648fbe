/*
 * Loads the sublet room list through the API and passes it to the view, showing the empty view
 * when the request fails. The request is bound to the activity's lifecycle subject.
 */
package app.presenter

import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.MySubletRoom
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity
import app.ui.view2.SubletView

class MySubletPresenter(val view: SubletView,
                        private val apiService: ApiService) {

    /**
     * The view must be a MySubletActivity for this lazy cast to succeed.
     */
    private val activity: MySubletActivity by lazy {
        view as MySubletActivity
    }

    /**
     * 加载房源列表
     */
    fun loadMySublet() {
        ApiRequest.toSubscribe(apiService.getMySublet(), object : ProgressHttpObserver<List<MySubletRoom>>(activity) {
            override fun onSuccess(t: List<MySubletRoom>) {
                // An empty list hides the loading state and is still passed to showSubletRooms,
                // while a non-empty list leaves hiding to the view.
                if (t.isEmpty()) {
                    view.hideLoading()
                }
                view.showSubletRooms(t)
            }

            // Replaces the base failure handling with showing the empty view.
            override fun onFailure() {
                view.showEmptyView()
            }
        }, activity.lifecycleSubject)
    }

}
