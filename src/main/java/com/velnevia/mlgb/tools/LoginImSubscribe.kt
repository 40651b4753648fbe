/*
 * Logs into the IM SDK with the identifier and signature from info. It emits true on success or an
 * error on failure. On success it sets up the manager's listeners and forced-offline handling
 * before emitting. In both paths it clears the manager's isLoggingIM flag only after signalling
 * the emitter.
 */
package com.velnevia.mlgb.tools

import android.util.Log

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.velnevia.mlgb.mvp.model.entity.IMInfo

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LoginImSubscribe(
        val mapper: LoginImMapper,
        val info: IMInfo
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val manager = TIMManager.getInstance()
        manager.login(
                info.identifier,
                info.user_sign,
                object : TIMCallBack {
                    override
                    fun onSuccess() {
                        Log.d("loginIM", "login succ")
                        // The listener and forced-offline setup runs before true is emitted, so
                        // downstream work triggered by the login starts after the setup.
                        mapper.manager.initListener()
                        mapper.manager.initForceOffline()
                        emitter.onNext(true)
                        mapper.manager.isLoggingIM = false
                    }

                    override fun onError(code: Int, desc: String) {
                        Log.d(
                                "loginIM",
                                "login failed. code: $code errmsg: $desc"
                        )
                        // The error text carries the SDK code and description, which is the only
                        // failure detail downstream receives.
                        emitter.onError(Exception("login failed. code: $code errmsg: $desc"))
                        mapper.manager.isLoggingIM = false
                    }
                })
    }
}
