/*
 * Drives a room detail screen: it loads the room by guid, toggles the like state, dials a phone
 * number after a runtime permission check and opens the online service page. Each network call
 * goes through ApiRequest.toSubscribe with the activity's lifecycle subject. Results return to the
 * view through showRoomDetail and setFavorite.
 */
package app.presenter

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.helpers.StringKt.normalizeUrl
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import app.ui.toast.ToastKt.showToast
import app.ui.view2.RoomDetailView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.RoomChatBody
import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class RoomDetailPresenter(
        private val view: RoomDetailView,
        private val apiService: ApiService,
        private val launchConfigManager: LaunchConfigManager,
        val tokenManager: MlgbUserTokenManager
) {
    /**
     * The cast is lazy, so a view that is not a RoomDetailActivity fails with ClassCastException
     * on first use.
     */
    private val activity by lazy { view as RoomDetailActivity }

    private fun callPhone(phone: String?) {
        // A null or empty number returns before any permission prompt is shown.
        if (phone.isNullOrEmpty()) return
        // ACTION_DIAL opens the dialer with the number filled in. If CALL_PHONE is denied, a toast
        // is shown and nothing is dialled.
        LocationPermissionRequest(activity as FragmentActivity).request(Manifest.permission.CALL_PHONE)
                .subscribe { granted ->
                    if (granted) {
                        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                    } else {
                        showToast(activity, "没有拨打电话的权限")
                    }
                }
    }

    /**
     * The chat body is ignored, and only the phone number is passed on to callPhone.
     */
    fun onCallRequested(body: RoomChatBody, phone: String?) {
        callPhone(phone)
    }

    fun loadRoomInfo(guid: String) {
        ApiRequest.toSubscribe(
                apiService.getRoomInfo(guid),
                object : ProgressHttpObserver<RoomDetailBean>(activity) {
                    override fun onSuccess(t: RoomDetailBean) {
                        view.showRoomDetail(t)
                    }

                    override fun onFailure(apiException: ApiException) {
                        super.onFailure(apiException)
                    }
                },
                activity.getLifecycleSubject())
    }

    fun toggleLike(id: String, isCancel: Boolean) {
        // The same likeRoom request serves both liking and cancelling, and isCancel only decides
        // the local outcome.
        ApiRequest.toSubscribe(
                apiService.likeRoom(id),
                object : HttpObserver<StartInfo>(activity) {
                    override fun onSuccess(t: StartInfo) {
                        // Example: with isCancel false, the like_success toast appears and
                        // favorite becomes true. With isCancel true, there is no toast and
                        // favorite becomes false.
                        if (!isCancel) {
                            showToast(activity, activity.getString(R.string.like_success))
                        }
                        view.setFavorite(!isCancel)
                    }
                },
                activity.getLifecycleSubject())
    }

    fun openOnlineService() {
        // The URL is the launch config's xiaoneng value after normalizeUrl, with the GlobalConfig
        // threshold appended as the city_id query parameter.
        WebActivity.start(
                activity,
                "${normalizeUrl(launchConfigManager.launchConfigBean.xiaoneng)}?city_id=${GlobalConfig.accessor.threshold}",
                activity.getString(R.string.online_service))
    }
}
