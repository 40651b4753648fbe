package com.velnevia.mlgb.testing

import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.UserInfo

/**
 * Logging in for tests, as the app does it: the phone gets an SMS code from the stand-in backend and signs in with it through the
 * app's own ApiService, and MlgbUserTokenManager keeps the token and the user. Call Backend.pointApp() first.
 * The seeded user 13800000000 (id u1) is a tenant with a chosen nickname; any other phone registers a new user.
 */
object Login {
    fun asPhone(phone: String = "13800000000"): UserInfo {
        val api = MlgbApplication.appComponent.apiService()
        val tokenManager = MlgbApplication.appComponent.userTokenManager()
        api.sendVerifycode(phone, 12, api.exchangeToken(phone, 12).blockingFirst()).blockingFirst()
        tokenManager.updateToken(api.login(phone, smsCode(phone), 101).blockingFirst())
        return api.loginUserInfo().blockingFirst().also { tokenManager.updateUserInfo(it) }
    }

    /** The last SMS code the stand-in sent to the phone. */
    fun smsCode(phone: String): String = Backend.server.store.where("sms", "phone", phone).last().get("code").asString
}
