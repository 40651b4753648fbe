/*
 * Handles the SDK result of a send started by SendMessageSubscribe. On success it records the
 * message on manager under the peer, marks the conversation read and emits the message id. On
 * failure it errors the emitter with that id as the exception message.
 */
package com.velnevia.mlgb.tools

import android.util.Log

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

import io.reactivex.ObservableEmitter

class SendMessageCallback(val subscriber: SendMessageSubscribe, val ob: ObservableEmitter<String>) :
        TIMValueCallBack<TIMMessage> {
    override fun onSuccess(msg: TIMMessage) {
        Log.e("sendMessage", "SendMsg ok")
        subscriber.manager.mapMessage(msg.conversation.peer, msg)
        // 发送成功后设置已读
        subscriber.manager.setRead(subscriber.sendType, msg.conversation.peer)
        ob.onNext(subscriber.message.timMessage.msgId)
    }

    override fun onError(code: Int, desc: String) {
        Log.d("sendMessage", subscriber.toId)
        Log.d(
                "sendMessage",
                "send message failed. code: $code errmsg: $desc"
        )
        // With the id as the exception message, the subscriber can tell from the error alone which
        // message failed.
        ob.onError(Exception(subscriber.message.timMessage.msgId))
    }
}
