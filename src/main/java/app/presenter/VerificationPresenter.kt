/*
 * Drives phone login in a chain. It exchanges the phone number for a token, requests an SMS code
 * with that token, logs in with the code, stores the returned token, and then fetches and stores
 * the user's info. If the token exchange fails, the view receives an image-code URL built from the
 * phone number and code type instead. Login takes the WeChat variant when a non-empty wxCode is
 * passed, and the plain variant otherwise. Spaces are stripped from the phone number for the
 * exchange, the code request and the image URL, but login sends it as given.
 */
package app.presenter

import app.ui.toast.ToastKt as ToastUtils
import app.helpers.StringKt.stripSpaces
import app.ui.view2.LoginView
import app.ui.view2.MessageView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.AuthorizationType
import com.velnevia.mlgb.mvp.model.entity.UokoToken
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.view.activity.VerificationActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class VerificationPresenter(private val view: MessageView,
                            private val mlgbUserTokenManager: MlgbUserTokenManager,
                            private val apiService: ApiService) : LoginView {

    /**
     * The view must be a VerificationActivity for this lazy cast to succeed.
     */
    private val activity: VerificationActivity by lazy {
        view as VerificationActivity
    }

    /**
     * 登录后拉取用户信息
     */
    fun fetchUserInfo(type: AuthorizationType) {
        ApiRequest.toSubscribe(apiService.loginUserInfo(), object : ProgressHttpObserver<UserInfo>(activity) {
            override fun onSuccess(t: UserInfo) {
                // Emitted before updateUserInfo, so the event comes before the fetched user is
                // stored.
                com.lsxiao.apollo.core.Apollo.emit("LOGIN_SUCCESS")
                mlgbUserTokenManager.updateUserInfo(t)
                ToastUtils.showToast(activity, R.string.login_success)
            }

            override fun onFailure() {
                super.onFailure()
                // Clears the token stored by login, so a failed fetch leaves no token behind
                // without user info.
                mlgbUserTokenManager.clearToken()
            }

        }, activity.lifecycleSubject)
    }

    /**
     * 请求图片验证码令牌
     */
    fun requestImageCode(phoneNumber: String, codeType: Int) {
        ApiRequest.toSubscribe(apiService.exchangeToken(stripSpaces(phoneNumber), codeType), object : ProgressHttpObserver<String>(activity, false) {
            override fun onSuccess(t: String) {
                // The returned string becomes the token for sendVerifyCode, chaining the two
                // requests.
                sendVerifyCode(phoneNumber, t, codeType)
            }

            override fun onFailure(apiException: ApiException) {
                // The view gets a URL instead of an error. For example, phone "123 456" with
                // codeType 2 gives BASE_URL +
                // "sms-phone-verifycode-image?phone=123456&codeType=2".
                view.showMessage(buildVerifyImageUrl(stripSpaces(phoneNumber), codeType))
            }

        }, activity.lifecycleSubject)
    }

    private fun buildVerifyImageUrl(phone: String, codeType: Int): String {
        return ApiConfig.BASE_URL + "sms-phone-verifycode-image?phone=$phone&codeType=$codeType"
    }

    /**
     * 请求验证码
     */
    fun sendVerifyCode(phoneNumber: String, token: String, codeType: Int) {
        ApiRequest.toSubscribe(apiService.sendVerifycode(stripSpaces(phoneNumber), codeType, token), object : ProgressHttpObserver<String>(activity) {
            override fun onSuccess(t: String) {
                ToastUtils.showToast(activity, R.string.sended)
            }

            override fun onFailure(apiException: ApiException) {
                // Shows the server's message for a failed code request.
                ToastUtils.showToast(activity, apiException.message)
            }

        }, activity.lifecycleSubject)
    }

    /**
     * 登陆
     */
    override fun login(phoneNumber: String, code: String, type: AuthorizationType, wxCode: String) {
        // A non-empty wxCode selects the login call with the app id and auth code. Otherwise the
        // plain login with a different numeric argument is used.
        val observable = if (wxCode.isNotEmpty()) {
            // 微信登陆
            apiService.login(phoneNumber, code, 0, appId = "YOUR_WECHAT_APP_ID", authCode = wxCode)
        } else {
            apiService.login(phoneNumber, code, 101)
        }

        ApiRequest.toSubscribe(observable, object : ProgressHttpObserver<UokoToken>(activity) {
            override fun onSuccess(t: UokoToken) {
                // The token is stored first, and fetchUserInfo clears it again if the user info
                // cannot be fetched.
                mlgbUserTokenManager.updateToken(t)
                fetchUserInfo(type)
            }

            override fun onFailure(apiException: ApiException) {
                super.onFailure(apiException)
            }
        }, activity.lifecycleSubject)
    }
}
