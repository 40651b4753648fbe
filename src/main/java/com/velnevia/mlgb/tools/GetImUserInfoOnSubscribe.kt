/*
 * Wraps an IM SDK profile lookup as an RxJava source. On subscribe it asks for the profiles of the
 * given chat-room entries. It then emits the same list, with avatar, nickname and a custom user id
 * filled in where a profile matches. If the request fails, the list is emitted unchanged, so
 * downstream gets one list either way, with no error or completion signal.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GetImUserInfoOnSubscribe(val users: List<ChatRoomInfo>) :
        ObservableOnSubscribe<List<ChatRoomInfo>> {
    override fun subscribe(ob: ObservableEmitter<List<ChatRoomInfo>>) {
        // Empty identifiers are dropped from the request.
        TIMFriendshipManager.getInstance()
                .getUsersProfile(users.map { it.identifier }.filter { it.isNotEmpty() }, false, object : TIMValueCallBack<List<TIMUserProfile>> {
                    override fun onError(code: Int, desc: String?) {
                        ob.onNext(users)
                    }

                    override fun onSuccess(p0: List<TIMUserProfile>) {
                        // Entries are changed in place and then returned, so the emitted list
                        // holds the same objects as users. Each entry is checked against every
                        // profile, so a later matching profile overwrites an earlier one.
                        ob.onNext(users.map { u ->
                            p0.forEach { p ->
                                if (u.identifier == p.identifier) {
                                    u.avatar = p.faceUrl
                                    u.userName = p.nickName
                                    // The UserId custom field arrives as bytes and is decoded with
                                    // the platform default charset. If the field is absent, userId
                                    // keeps its old value.
                                    p.customInfo["UserId"]?.let {
                                        u.userId = String(it)
                                    }
                                }
                            }
                            u
                        })
                    }
                })
    }
}
