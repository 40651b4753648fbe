package com.velnevia.mlgb.tools

import app.helpers.BytesKt.bytesToString
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.friendship.TIMFriend
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.VisibleState
import io.reactivex.ObservableEmitter

internal class FriendListCallback(
        val outer: C2cChatListSource,
        val emitter: ObservableEmitter<List<ChatInfo>>
) : TIMValueCallBack<List<TIMFriend>> {
    override fun onSuccess(result: List<TIMFriend>) {
        val resList = ArrayList<ChatInfo>()

        if (result.isEmpty()) {
            this@FriendListCallback.emitter.onNext(resList)
        }

        result.forEach {
            val profile = it.timUserProfile
            val conversation = TIMConversationExt(TIMManager
                    .getInstance()
                    .getConversation(TIMConversationType.C2C, profile.identifier))
            val silent = profile.customInfo?.get("Tag_SNS_Custom_MsgFlag")?.let { bytesToString(it) }
            val visibleState = when {
                it.customInfo != null -> it.customInfo["Visible"]?.let { bytesToString(it) }?.let { value ->
                    when (value) {
                        VisibleState.HIDDEN.value -> VisibleState.HIDDEN
                        else -> VisibleState.VISIBLE
                    }
                } ?: VisibleState.VISIBLE
                else -> VisibleState.VISIBLE
            }

            val isSilent = if (silent == null) false else silent != "AcceptAndNotify"
            val admin = profile.role and 1L == 1L
            val onlyRead = profile.role and 2L == 2L
            val canInvisible = profile.role and 4L != 4L
            conversation.getMessage(100, null, FriendMessageCallback(
                    profile,
                    admin,
                    isSilent,
                    onlyRead,
                    visibleState,
                    canInvisible,
                    it,
                    this@FriendListCallback,
                    resList,
                    result))
        }
    }

    override fun onError(code: Int, desc: String) {
        emitter.onNext(ArrayList<ChatInfo>())
    }

}
