/*
 * Presenter for a room service detail screen: it asks ApiService for one service by id through a
 * ProgressHttpObserver and passes the result to the view, and it opens a WebActivity on the issue
 * URL from the launch config.
 */
package app.presenter

import app.ui.view2.RoomServiceView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.RoomServiceDetail
import com.velnevia.mlgb.mvp.view.activity.RoomServiceDetailActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.tools.LaunchConfigManager

class RoomServiceDetailPresenter(private val view: RoomServiceView,
                                 private val launchConfigManager: LaunchConfigManager,
                                 private val apiService: ApiService) {
    /**
     * The view must also be a RoomServiceDetailActivity; the cast runs on first use.
     */
    private val activity: RoomServiceDetailActivity by lazy { view as RoomServiceDetailActivity }

    fun loadServiceDetail(id: String) {
        ApiRequest.toSubscribe(apiService.serviceDetail(id),
                object : ProgressHttpObserver<RoomServiceDetail>(activity) {
                    override fun onSuccess(t: RoomServiceDetail) {
                        view.showServiceDetail(t)
                    }
                }, activity.lifecycleSubject)
    }

    fun openWebPage(title: String) {
        // The URL comes from launchConfigManager.launchConfigBean at call time and is shown under
        // the given title.
        WebActivity.start(activity,
                launchConfigManager.launchConfigBean.issue_url, title)
    }
}
