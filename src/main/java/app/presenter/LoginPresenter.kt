/*
 * Drives phone and WeChat login for a login screen. Phone login chains three requests:
 * checkCanJoin asks whether the number can join, exchangeToken turns the number into a token, and
 * sendVerifyCode uses that token to request an SMS code and open the verification screen. If the
 * exchange fails, the view instead gets a verification-image URL. WeChat login takes an OAuth code
 * from the social SDK and exchanges it for a token, and then loadUserInfo fetches and stores the
 * profile.
 */
package app.presenter

import app.helpers.StringKt.stripSpaces
import app.ui.toast.ToastKt.showToast
import app.ui.view2.ResultView
import com.tsy.sdk.social.PlatformType
import com.tsy.sdk.social.listener.AuthListener
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.AuthorizationType
import com.velnevia.mlgb.mvp.model.entity.UokoToken
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.VerificationActivity
import com.velnevia.mlgb.mvp.view.activity.WeChatRegisterActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.socailextention.SocialApi
import com.lsxiao.apollo.core.Apollo

class LoginPresenter(private val socialApi: SocialApi,
                     private val mlgbUserTokenManager: MlgbUserTokenManager,
                     private val view: ResultView,
                     private val apiService: ApiService) {

    /**
     * The ResultView must be a LoginActivity, or the first request throws ClassCastException. Its
     * lifecycleSubject is passed to every request.
     */
    private val activity: LoginActivity by lazy {
        view as LoginActivity
    }

    /**
     * The phone number is stripped of spaces and added as a query parameter to the base URL. It
     * carries the same code type 12 that exchangeToken and sendVerifyCode send.
     */
    private fun buildVerifyImageUrl(phone: String): String {
        return "${ApiConfig.BASE_URL}sms-phone-verifycode-image?phone=${stripSpaces(phone)}&codeType=12"
    }

    /**
     * Runs after loginWithWeChatCode stores the token. On success it broadcasts LOGIN_SUCCESS
     * through Apollo before saving the profile. On failure it clears that token again.
     */
    fun loadUserInfo() {
        ApiRequest.toSubscribe(apiService.loginUserInfo(), object : ProgressHttpObserver<UserInfo>(activity) {
            override fun onSuccess(t: UserInfo) {
                Apollo.emit("LOGIN_SUCCESS")
                mlgbUserTokenManager.updateUserInfo(t)
                showToast(activity, R.string.login_success)
            }

            override fun onFailure() {
                super.onFailure()
                mlgbUserTokenManager.clearToken()
            }

        }, activity.lifecycleSubject)
    }

    /**
     * The boolean answer is passed on unchanged as isRegister. It later picks PHONE_REGISTER or
     * PHONE_LOGIN for the verification screen.
     */
    fun checkCanJoin(phoneNumber: String) {
        ApiRequest.toSubscribe(apiService.canJoin(stripSpaces(phoneNumber)), object : ProgressHttpObserver<Boolean>(activity) {

            override fun onSuccess(t: Boolean) {
                val isRegister = t
                exchangeToken(stripSpaces(phoneNumber), isRegister)
            }

        }, activity.lifecycleSubject)
    }

    fun sendVerifyCode(phoneNumber: String, token: String, isRegister: Boolean) {
        ApiRequest.toSubscribe(apiService.sendVerifycode(stripSpaces(phoneNumber), 12, token), object : ProgressHttpObserver<String>(activity) {

            override fun onSuccess(t: String) {
                VerificationActivity.Launcher
                        .start(activity,
                                stripSpaces(phoneNumber),
                                if (isRegister) AuthorizationType.PHONE_REGISTER
                                else AuthorizationType.PHONE_LOGIN)
            }

            // There is no super call, so a failure only shows the exception message as a toast.
            override fun onFailure(apiException: ApiException) {
                showToast(activity, apiException.message)
            }
        }, activity.lifecycleSubject)
    }

    /**
     * A failure here shows no toast. The view gets the verification-image URL together with
     * isRegister.
     */
    fun exchangeToken(phoneNumber: String, isRegister: Boolean) {
        ApiRequest.toSubscribe(apiService.exchangeToken(stripSpaces(phoneNumber), 12), object : ProgressHttpObserver<String>(activity, false) {

            override fun onSuccess(t: String) {
                sendVerifyCode(stripSpaces(phoneNumber), t, isRegister)
            }

            override fun onFailure(apiException: ApiException) {
                view.showResult(buildVerifyImageUrl(stripSpaces(phoneNumber)), isRegister)
            }
        }, activity.lifecycleSubject)
    }

    fun authorizeWeChat() {
        socialApi.doOauthVerify(activity, PlatformType.WEIXIN, object : AuthListener {

            // A null map, or a map without a "code" entry, ends the flow without any message.
            override fun onComplete(type: PlatformType?, map: MutableMap<String, String>?) {
                map?.get("code")?.let {
                    loginWithWeChatCode(it)
                }
            }

            override fun onCancel(type: PlatformType?) {
            }

            // Only the exact message "wx not install" gets the not-installed text. Any other
            // message, null included, gets the general failure text.
            override fun onError(type: PlatformType?, errorMessage: String?) = showToast(activity, if (errorMessage == "wx not install") "您并未安装微信" else "授权失败")

        })
    }

    fun loginWithWeChatCode(code: String) {
        val appId = "YOUR_WECHAT_APP_ID"
        ApiRequest.toSubscribe(apiService.login(appId, code, 0), object : ProgressHttpObserver<UokoToken>(activity, false) {
            override fun onSuccess(t: UokoToken) {
                mlgbUserTokenManager.updateToken(t)
                loadUserInfo()
            }

            // Any login failure opens WeChatRegisterActivity with the same code, after the default
            // failure handling.
            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
                WeChatRegisterActivity.start(activity, code)
            }
        }, activity.lifecycleSubject)
    }


}
