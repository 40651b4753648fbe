package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMMessage
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatType
import io.reactivex.functions.Consumer

internal class FriendMessageConsumer(
        private val unReadMessage: List<TIMMessage>,
        private val outer: FriendMessageCallback,
        private val messages: List<TIMMessage>) : Consumer<String> {

    override fun accept(lastMessageDesc: String) {
        this.outer.resultList.add(ChatInfo(this.outer.profile.nickName,
                ChatType.C2C,
                this.outer.profile.faceUrl,
                this.outer.profile.identifier,
                unReadMessage.count().toLong(),
                lastMessageDesc,
                this.messages.first().timestamp(),
                this.outer.isAdmin,
                this.outer.isSilent,
                this.outer.isOnlyRead,
                this.outer.visibleState,
                this.outer.canInvisible))

        if (this.outer.resultList.size == this.outer.result.size) {
            this.outer.outer.emitter.onNext(this.outer.resultList)
        }
    }
}
