/*
 * Sends ApiService calls through ApiRequest.toSubscribe to the server from Backend.pointApp and
 * checks what the HttpObserver gets when a call fails. In one case the server refuses the call,
 * and the observer must get its HTTP status and message. In the other the refresh token no longer
 * works, and the user must end up signed out. A third test pins which error bodies JsonValidator
 * accepts as JSON.
 */
package com.velnevia.mlgb.mvp.model.api.apiprocessor

import com.google.gson.Gson
import com.velnevia.library.utils.JsonValidator
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.entity.UokoToken
import com.velnevia.mlgb.testing.Backend
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The request layer's error paths: a refusal carries the server's message; a refused token refresh signs the user out. */
@RunWith(RobolectricTestRunner::class)
class RequestLayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Subscribes one request and waits until it settles, then returns the parsed answer, the
     * ApiException the observer saw, or both as null. done is set only in onSuccess and in the
     * no-argument onFailure, so on a failure the result is returned once that overload has run.
     * The fresh PublishSubject serves as the lifecycle source and never emits.
     */
    private fun <T> request(observable: io.reactivex.Observable<T>): Pair<T?, ApiException?> {
        var answer: T? = null
        var failure: ApiException? = null
        var done = false
        ApiRequest.toSubscribe(observable, object : HttpObserver<T>(app) {
            override fun onSuccess(t: T) { answer = t; done = true }
            override fun onFailure(apiException: ApiException) { failure = apiException }
            override fun onFailure() { done = true }
        }, PublishSubject.create<LifecycleEvent>())
        Backend.idleUntil { done }
        return answer to failure
    }

    @Test
    fun aRefusalReachesTheObserverWithTheServersMessage() {
        Backend.pointApp()
        // A wrong graphic code makes the server refuse the call with 400, and the observer must
        // see that status together with the message from the body.
        val (_, failure) = request(MlgbApplication.appComponent.apiService().sendVerifycode("13800000000", 12, "wrong"))
        assertEquals(400, failure!!.code)
        assertEquals("图形验证码错误", failure.message)
    }

    @Test
    fun anErrorBodyThatIsBlankOrABareWordIsNoJson() {
        // Whitespace only and a bare word must not count as JSON, while an object with a Message
        // field must.
        assertFalse(JsonValidator.INSTANCE.isValidJson("  "))
        assertFalse(JsonValidator.INSTANCE.isValidJson("Unauthorized"))
        assertTrue(JsonValidator.INSTANCE.isValidJson("{\"Message\":\"图形验证码错误\"}"))
    }

    @Test
    fun aDeadRefreshTokenSignsTheUserOut() {
        val server = Backend.pointApp()
        val tokens = MlgbApplication.appComponent.userTokenManager()
        tokens.updateToken(Gson().fromJson(server.store.issueToken("u1"), UokoToken::class.java))
        server.store.issueToken("u1") // signed in again elsewhere: this refresh token ends
        // With the access tokens expired as well, the call can only go on through a refresh that
        // the server now refuses. The layer must then report the sign-in-expired message and clear
        // the login.
        server.store.expireAccessTokens()
        val (_, failure) = request(MlgbApplication.appComponent.apiService().loginUserInfo())
        assertEquals("登录已失效，请重新登录", failure!!.message)
        assertFalse(tokens.isLogin())
    }
}
