/*
 * On subscribe, sends message's TIMMessage to toId. It uses a C2C conversation for ChatType.C2C
 * and a group conversation for every other type. The result arrives later through
 * SendMessageCallback, which reads manager, sendType, toId and message back from this object.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.ImMessage

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SendMessageSubscribe(
        val manager: IMManager,
        val sendType: ChatType,
        val toId: String,
        val message: ImMessage
) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {

        TIMManager.getInstance()
                .getConversation(
                        when (sendType) {
                            // Every sendType other than C2C falls through to the Group branch.
                            ChatType.C2C -> TIMConversationType.C2C

                            else -> TIMConversationType.Group
                        },
                        toId
                )
                .sendMessage(
                        message.timMessage,
                        SendMessageCallback(this, emitter)
                )
    }
}
