/*
 * Runs the phone step of WeChat registration. It checks that the number can join, exchanges it for
 * a token with code type 6, and requests an SMS code with that token. On success it opens
 * VerificationActivity in WeChat-login mode with the stripped phone number and the WeChat code. If
 * the token exchange fails, the view is shown an image-code URL instead. The WeChat code is passed
 * through every step unchanged.
 */
package app.presenter

import app.ui.toast.ToastKt as ToastUtils
import app.helpers.StringKt.stripSpaces
import app.ui.view2.ToastView
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.AuthorizationType
import com.velnevia.mlgb.mvp.view.activity.VerificationActivity
import com.velnevia.mlgb.mvp.view.activity.WeChatRegisterActivity

class WeChatRegisterPresenter(private val view: ToastView, private val apiService: ApiService) {

    /**
     * The view must be a WeChatRegisterActivity for this lazy cast to succeed.
     */
    private val activity: WeChatRegisterActivity by lazy {
        view as WeChatRegisterActivity
    }

    /**
     * 请求图片验证码令牌
     */
    fun requestImageCode(phoneNumber: String, wxCode: String) {
        // Unlike sendVerifyCode, this sends the phone number with its spaces intact, and the image
        // URL below uses it the same way.
        ApiRequest.toSubscribe(apiService.exchangeToken(phoneNumber, 6), object : ProgressHttpObserver<String>(activity, false) {
            override fun onSuccess(t: String) {
                sendVerifyCode(phoneNumber, t, wxCode)
            }

            override fun onFailure(apiException: ApiException) {
                // For example, phone "123 456" gives BASE_URL +
                // "sms-phone-verifycode-image?phone=123 456&codeType=6".
                view.showToast(buildVerifyImageUrl(phoneNumber))
            }
        }, activity.lifecycleSubject)
    }

    private fun buildVerifyImageUrl(phone: String): String {
        return ApiConfig.BASE_URL + "sms-phone-verifycode-image?phone=$phone&codeType=6"
    }

    /**
     * 请求验证码
     */
    fun sendVerifyCode(phoneNumber: String, token: String, wxCode: String) {
        ApiRequest.toSubscribe(apiService.sendVerifycode(stripSpaces(phoneNumber), 6, token), object : ProgressHttpObserver<String>(activity) {
            override fun onSuccess(t: String) {
                // The verification screen gets the stripped number, the same form the code was
                // sent to.
                VerificationActivity.startWithCode(activity, stripSpaces(phoneNumber), AuthorizationType.WECHAT_LOGIN, wxCode)
            }

            override fun onFailure(apiException: ApiException) {
                ToastUtils.showToast(activity, apiException.message)
            }

        }, activity.lifecycleSubject)
    }

    fun checkCanJoin(phoneNumber: String, wxCode: String) {
        ApiRequest.toSubscribe(apiService.canJoin(phoneNumber), object : ProgressHttpObserver<Boolean>(activity) {
            override fun onSuccess(t: Boolean) {
                // The Boolean result is not checked, so any successful response moves on to the
                // token exchange. A failed check stops the chain at the base failure handling.
                requestImageCode(phoneNumber, wxCode)
            }

        }, activity.lifecycleSubject)
    }
}
