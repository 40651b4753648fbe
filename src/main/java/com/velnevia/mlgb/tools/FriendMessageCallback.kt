package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMMessageExt
import com.tencent.imsdk.friendship.TIMFriend
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.VisibleState

internal class FriendMessageCallback(
        val profile: TIMUserProfile,
        val isAdmin: Boolean,
        val isSilent: Boolean,
        val isOnlyRead: Boolean,
        val visibleState: VisibleState,
        val canInvisible: Boolean,
        val friend: TIMFriend,
        val outer: FriendListCallback,
        val resultList: MutableList<ChatInfo>,
        val result: List<TIMFriend>) : TIMValueCallBack<List<TIMMessage>> {
    override fun onSuccess(t: List<TIMMessage>?) {
        if (t == null || t.isEmpty()) {
            this@FriendMessageCallback.resultList.add(ChatInfo(
                    this@FriendMessageCallback.profile.nickName,
                    ChatType.C2C,
                    this@FriendMessageCallback.profile.faceUrl,
                    this@FriendMessageCallback.profile.identifier,
                    0,
                    "",
                    0,
                    this@FriendMessageCallback.isAdmin,
                    this@FriendMessageCallback.isSilent,
                    this@FriendMessageCallback.isOnlyRead,
                    this@FriendMessageCallback.visibleState,
                    this@FriendMessageCallback.canInvisible))

            if (this@FriendMessageCallback.resultList.size == this@FriendMessageCallback.result.size) {
                this@FriendMessageCallback.outer.emitter.onNext(this@FriendMessageCallback.resultList)
            }
        } else {
            val unReadMessages = t.fold(ArrayList<TIMMessage>(), { col, it ->
                if (!TIMMessageExt(it).isRead) {
                    col.add(it)
                }
                col
            })

            this@FriendMessageCallback.outer.outer.outer.getLastMessageDesc(t).subscribe(
                    FriendMessageConsumer(unReadMessages, this@FriendMessageCallback, t)
            )
        }
    }

    override fun onError(code: Int, desc: String?) {
        resultList.add(ChatInfo(profile.nickName,
                ChatType.C2C,
                profile.faceUrl,
                profile.identifier,
                0, "",
                0,
                this.isAdmin,
                this.isSilent,
                this.isOnlyRead,
                this.visibleState,
                this.canInvisible))

        if (this.resultList.size == this.result.size) {
            this.outer.emitter.onNext(this.resultList)
        }
    }
}
