/*
 * Backs a profile fragment. refreshProfile shows the cached user info, then loadMineIcons shows
 * the button sets from the launch config and calls refreshBadges, which fetches badge tags only
 * when logged in. Buttons open their URL through SkipTools, and tenant-only buttons first check
 * login and the stored is_tenant flag. markBadgeRead reports a read badge to the server before
 * passing the given count to the view.
 */
package app.presenter

import app.ui.toast.ToastKt.showToast
import app.ui.view2.UserProfileView
import app.chat.ui.MeFragment
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.ReadBadgesBody
import com.velnevia.mlgb.mvp.model.entity.FunctionButton
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.tools.IMManager
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.SkipTools

class MePresenter(private val view: UserProfileView,
                  private val launchConfigManager: LaunchConfigManager,
                  private val apiService: ApiService,
                  private val skipTools: SkipTools,
                  private val tokenManager: MlgbUserTokenManager,
                  private val imManager: IMManager) {

    /**
     * The view must be a MeFragment. Every request uses its activity and lifecycleSubject, so
     * calling them before the fragment is attached would throw from requireActivity.
     */
    private val meFragment: MeFragment by lazy {
        view as MeFragment
    }

    fun refreshBadges() {
        if (tokenManager.isLogin()) {
            ApiRequest.toSubscribe(apiService.getSettingBadges(), object : HttpObserver<List<String>>(meFragment.requireActivity(), false) {
                override fun onSuccess(t: List<String>) {
                    view.showTags(t)
                }
            }, meFragment.lifecycleSubject)
        }
    }

    /**
     * With no stored user info, the view only hides its loading state. The icons and badges load
     * either way.
     */
    fun refreshProfile() {
        val userInfo = tokenManager.getUserInfo()
        if (userInfo == null) {
            view.hideLoading()
        } else {
            view.showUserInfo(userInfo)
        }
        loadMineIcons()
    }

    fun logOut() {
        imManager.logOut()
    }

    fun skipToFunction(button: FunctionButton) {
        skipTools.skip2Activity(meFragment.requireActivity(), button.url, button.name)
    }

    /**
     * unreadCount is not computed here. The caller's value reaches the view only after the server
     * accepts the read, and a failed request leaves the count unchanged.
     */
    fun markBadgeRead(button: FunctionButton, unreadCount: Int) {

            ApiRequest.toSubscribe(apiService.readSettingBadges(ReadBadgesBody(button.url)), object : HttpObserver<Boolean>(meFragment.requireActivity(), false) {
                override fun onSuccess(t: Boolean) {
                    view.setUnreadCount(unreadCount)
                }
            }, meFragment.lifecycleSubject)
    }

    fun loadMineIcons() {
        val launchConfigBean = launchConfigManager.getLaunchConfigBean()
        // Each icon list is shown only if the config has it. A null list leaves that part of the
        // view untouched.
        launchConfigBean.mine_icons?.let {
            view.showButtons(it)
        }

        launchConfigBean.mine_room_icons_v2?.let {
            view.showMoreButtons(it)
        }

        refreshBadges()
    }

    fun openTenantFunction(functionButton: FunctionButton) {
        if (!tokenManager.isLogin(meFragment.requireActivity())) {
            return
        }

        tokenManager.getUserInfo()?.let {
            val tenant = it.is_tenant

            // A null is_tenant does nothing: it neither opens the function nor shows the
            // not-tenant toast.
            tenant?.let { isTenant ->
                if (isTenant) {
                    skipToFunction(functionButton)
                } else {
                    showToast(meFragment.requireActivity(), R.string.not_tenant)
                }
            }
        }
    }

    /**
     * This only updates the stored user info; the token manager's USER_UPDATE redraws the view.
     */
    fun refreshUserInfo() {
        ApiRequest.toSubscribe(apiService.loginUserInfo(), object : HttpObserver<UserInfo>(meFragment.requireActivity(), false) {
            override fun onSuccess(t: UserInfo) {
                tokenManager.updateUserInfo(t)
            }
        }, meFragment.lifecycleSubject)
    }

}
