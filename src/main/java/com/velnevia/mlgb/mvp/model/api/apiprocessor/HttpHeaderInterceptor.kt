/*
 * OkHttp interceptor that adds the common headers to every request, sends it, and either returns a
 * successful response or throws an ApiException built from the error body. A 401 is handled by
 * refreshing the token synchronously through the user token manager, then retrying the request
 * once with a replaced Authorization header. A response whose request URL contains "ErrorPage/404"
 * clears the stored token, and processing continues.
 */
package com.velnevia.mlgb.mvp.model.api.apiprocessor

import android.util.Log
import com.velnevia.library.utils.JsonValidator
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 追加通用请求头
 */
class HttpHeaderInterceptor : Interceptor {

    /**
     * Blocks the calling thread until the refresh emits. On failure the token is cleared and the
     * error still propagates out of blockingFirst. The retried response is returned unchecked, so
     * a second 401 is not refreshed again.
     */
    @Throws(IOException::class)
    private fun refreshToken(chain: Interceptor.Chain, originalRequest: Request): Response {
        val tokenManager: MlgbUserTokenManager = MlgbApplication.appComponent.userTokenManager()
        val result = tokenManager.refreshToken()
                .doOnError { tokenManager.clearToken() }
                .blockingFirst()
        tokenManager.updateToken(result)
        @Suppress("UNUSED_VARIABLE") val authorization: String? = tokenManager.uokoToken?.access_token

        val newRequestBuilder = originalRequest.newBuilder()
        // addHeader appends rather than replaces, so the old value is removed first to avoid
        // sending two Authorization headers.
        newRequestBuilder.removeHeader("Authorization")
        newRequestBuilder.addHeader("Authorization", ApiConfig.header.authorization)

        return chain.proceed(newRequestBuilder.build())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequestBuilder = request.newBuilder()

        // Only entries whose value is a String become headers; entries with null or other values
        // are skipped.
        ObjectFieldMapper
                .toFieldMap(ApiConfig.header)
                .onEach {
                    val value = it.value
                    if (value is String) {
                        newRequestBuilder.addHeader(it.key, value)
                    }
                }

        newRequestBuilder.addHeader("referer", "http://www.company.example/mlgb-android-app")
        newRequestBuilder.addHeader("user-agent", "mlgb")
        newRequestBuilder.addHeader("Content-Type", "application/json; charset=utf-8")
        newRequestBuilder.addHeader("App-Version", ApiConfig.APP_VERSION)
        newRequestBuilder.addHeader("Identifier", ApiConfig.DEVICE_ID)
        newRequestBuilder.addHeader("System", "Android")

        val build: Request = newRequestBuilder.build()
        val proceed: Response = chain.proceed(build)

        Log.d("HttpHeaderInterceptor", build.toString())
        // Checks the response's own request, which can differ from build after redirects are
        // followed.
        if (proceed.request().url().toString().contains("ErrorPage/404")) {
            MlgbApplication.appComponent.userTokenManager().clearToken()
        }

        // 401时刷新令牌后重试
        if (proceed.code() == 401) {
            // Closed before retrying so that its connection is released.
            proceed.close()
            return refreshToken(chain, build)
        }
        if (!proceed.isSuccessful) {

            val response = proceed.body()?.string()
            // A body that JsonValidator rejects gives ApiException(-100, "", -100). Reading the
            // body with string() consumes it, so it cannot be read again.
            if (!JsonValidator.INSTANCE.isValidJson(response)) throw ApiException(-100, "", -100)
            val jsonObject = JSONObject(response)

            // 认证接口的错误信息在error_description中
            if (proceed.request().url().toString().contains("passport")) {
                val message = jsonObject.optString("error_description")
                throw ApiException(proceed.code(), message, -100)
            }

            // Absent keys yield "" and 0. For example, a 500 with {"Message":"x","code":12} throws
            // ApiException(500, "x", 12).
            val errMsg: String = jsonObject.optString("Message")
            val errorCode = jsonObject.optInt("code")
            throw ApiException(proceed.code(), errMsg, errorCode)
        }
        return proceed
    }

}
