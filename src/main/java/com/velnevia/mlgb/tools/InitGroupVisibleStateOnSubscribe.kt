/*
 * Decides whether the logged-in user has hidden a group chat. It fetches the group's members and
 * reads the current user's Visible custom field. The result is written to chatInfo.visibleState,
 * and the same chatInfo is emitted once from the SDK callback. No member entry, no field, or a
 * failed request all yield VISIBLE, so only an exact HIDDEN value hides the chat.
 */
package com.velnevia.mlgb.tools

import android.util.Log

import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.VisibleState

import app.helpers.BytesKt.bytesToString

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class InitGroupVisibleStateOnSubscribe(val chatInfo: ChatInfo) : ObservableOnSubscribe<ChatInfo> {
    override fun subscribe(ob: ObservableEmitter<ChatInfo>) {
        var callBack = object : TIMValueCallBack<List<TIMGroupMemberInfo>> {
            override fun onSuccess(p0: List<TIMGroupMemberInfo>) {
                Log.d("testim", "TIMGroupMemberInfo")
                // Members are matched against the SDK's current login user, and only the first
                // match is read.
                val usinfo = p0.filter { p -> p.user == TIMManager.getInstance().loginUser }
                if (usinfo.isEmpty()) {
                    chatInfo.visibleState = VisibleState.VISIBLE
                    ob.onNext(chatInfo)
                    Log.d("testim", "initGroupVisibleState_empty")
                } else {
                    chatInfo.visibleState =
                        if (usinfo.first().customInfo.containsKey("Visible")) {
                            // The stored bytes are turned into a string and compared with HIDDEN's
                            // value. Any other content counts as visible.
                            if (bytesToString(usinfo.first().customInfo["Visible"]!!
                                    ) == VisibleState.HIDDEN.value
                            ) {
                                VisibleState.HIDDEN
                            } else {
                                VisibleState.VISIBLE
                            }
                        } else {
                            VisibleState.VISIBLE
                        }
                    Log.d("testim", "initGroupVisibleState_once")
                    ob.onNext(chatInfo)
                }
            }

            // A failed member request falls back to VISIBLE instead of erroring, so the stream
            // still emits chatInfo.
            override fun onError(code: Int, desc: String) {
                chatInfo.visibleState = VisibleState.VISIBLE
                ob.onNext(chatInfo)
                Log.d("testim", "initGroupVisibleState_error")
            }
        }

        // Emission happens only inside the callbacks above, not directly in subscribe.
        TIMGroupManagerExt.getInstance().getGroupMembers(chatInfo.chatId, callBack)
        Log.d("testim", "start_TIMGroupMemberInfo")
    }
}
