package com.velnevia.mlgb.tools

import app.helpers.StringKt.isInt
import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupMembersSource(private val groupId: String): ObservableOnSubscribe<List<ImUserInfo>> {
    override fun subscribe(ob: ObservableEmitter<List<ImUserInfo>>) {
        TIMGroupManagerExt
                .getInstance()
                .getGroupMembers(groupId, object : TIMValueCallBack<List<TIMGroupMemberInfo>> {
                    override fun onSuccess(t: List<TIMGroupMemberInfo>) {
                        val result = MutableList<ImUserInfo>(t.count()) { i ->
                            val it = t[i]
                            val roomId = if (it.customInfo.containsKey("RoomId")) {
                                it.customInfo["RoomId"]?.let {
                                    String(it)
                                } ?: ""
                            } else {
                                ""
                            }

                            val state = if (it.customInfo.containsKey("State")) {
                                val stateStr = it.customInfo["State"]?.let {
                                    String(it)
                                }

                                val stateValue = stateStr?.let { str ->
                                    if (isInt(str)) str.toInt() else ActivationState.NotActivated.value
                                } ?: ActivationState.NotActivated.value

                                stateValue == ActivationState.Activated.value
                            } else {
                                false
                            }

                            ImUserInfo(it.user, roomId, state)
                        }

                        ob.onNext(result)
                    }

                    override fun onError(code: Int, desc: String) {
                        val err = Exception("get info err")
                        ob.onError(err)
                    }
                })
    }
}
