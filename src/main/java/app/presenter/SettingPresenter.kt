/*
 * Backs the settings screen. refresh reads the privacy flag from the server when the user is
 * logged in, then fills the view with local data: cache size, stored user info and bind status.
 * The other methods save the privacy flag, clear the token on logout, and list or switch launcher
 * icons. The view must be a SettingActivity, whose lifecycle subject bounds each request.
 */
package app.presenter

import com.velnevia.library.utils.CacheSizeUtils
import com.velnevia.library.utils.IconData
import com.velnevia.library.utils.LauncherIconManager
import com.velnevia.library.utils.status.BindStatusHelper
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.MLGBUserConfig
import com.velnevia.mlgb.mvp.view.activity.SettingActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import app.ui.toast.ToastKt as ToastUtils
import app.ui.view2.UserInfoView

class SettingPresenter(private val view: UserInfoView,
                       private val apiService: ApiService,
                       private val tokenManager: MlgbUserTokenManager,
                       private val changeIconUtil: LauncherIconManager) {
    val activity: SettingActivity get() = view as SettingActivity

    fun refresh() {

        // Only the server fetch depends on login; the local steps below run in either case.
        if (tokenManager.isLogin()) {
            ApiRequest.toSubscribe(apiService.getUserSetting(),
                    object : HttpObserver<List<MLGBUserConfig>>(activity, false) {
                        override fun onSuccess(t: List<MLGBUserConfig>) {
                            // Every config named "privacy" updates the view. String.toBoolean
                            // yields true only for "true" ignoring case, so any other value shows
                            // false.
                            t.forEach { config ->
                                if (config.name == "privacy") {
                                    val status = config.value.toBoolean()
                                    view.setAuthenticated(status)
                                }
                            }
                        }

                    }, activity.lifecycleSubject)
        }

        // This runs at once, without waiting for the request above, so the local data usually
        // appears before the privacy flag.
        val cacheSize = CacheSizeUtils.getCacheSize(activity)
        view.showNickname(cacheSize)
        // User info is shown only when the token manager holds it; otherwise the view keeps what
        // it had.
        tokenManager.getUserInfo()?.also {
            view.showUserInfo(it)
        }
        view.showBindStatus(BindStatusHelper.getBindStatus(activity))
    }

    fun logout() {
        tokenManager.clearToken()
    }

    fun updatePrivacy(state: Boolean) {
        // The flag is sent as the string "true" or "false", which is the form refresh parses back.
        ApiRequest.toSubscribe(apiService.postUserSetting(MLGBUserConfig("privacy", state.toString())),
                object : HttpObserver<Boolean>(activity, false) {
                    override fun onSuccess(t: Boolean) {
                        // nothing to do once the setting is saved
                    }
                }, activity.lifecycleSubject)
    }

    fun getIconList(): List<IconData> = changeIconUtil.getIconsMarkingCurrent()

    fun changeIcon(iconData: IconData) {
        // The toast is shown after switchIcon returns, with no check of its outcome.
        changeIconUtil.switchIcon(iconData.path)

        ToastUtils.showToast(activity, R.string.change_icon_success)
    }
}
