/*
 * Loads one page of stored messages for a conversation. On subscription it resolves the
 * conversation from the chat type and target id. It then fetches count messages, anchored at a
 * message kept in IMManager's cache, and stores each fetched message back into that cache. Finally
 * it converts the page through the manager and emits it in reversed order.
 */
package com.velnevia.mlgb.tools

import android.util.Log
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMMessageExt
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

internal class HistoryMessageSource(
    private val manager: IMManager,
    private val chatType: ChatType,
    private val toId: String,
    private val lastMessageId: String,
    private val count: Int
) : ObservableOnSubscribe<List<ImMessage>> {


    override fun subscribe(ob: ObservableEmitter<List<ImMessage>>) {

        //首先需要获取conversation实例
        val type = when (chatType) {
            // Any chat type other than C2C is treated as a group conversation.
            ChatType.C2C -> TIMConversationType.C2C
            else -> TIMConversationType.Group
        }
        val conversation = TIMManager.getInstance().getConversation(type, toId)
        val extConversation = TIMConversationExt(conversation)


        // The anchor comes from the manager's message map, which onSuccess below fills, so a
        // message id from an earlier page can be resolved here.
        val startMessage = manager.getMessageFromMap(toId, lastMessageId)
        extConversation.getMessage(count, startMessage, object : TIMValueCallBack<List<TIMMessage>> {
            override fun onError(code: Int, desc: String) {
                Log.d("getMessage", "get message failed. code: $code errmsg: $desc")
                ob.onError(Exception("get message failed. code: $code errmsg: $desc"))
            }


            override fun onSuccess(msgs: List<TIMMessage>) {
                // An empty page goes to onError rather than being emitted as an empty list.
                if (msgs.isEmpty()) {
                    ob.onError(Exception("get message failed.no message"))
                    return
                }

                msgs.forEach {
                    val ext = TIMMessageExt(it)
                    Log.d("msgRead",ext.isRead.toString())
                    // Caching each message lets a later call use its id as the anchor.
                    manager.mapMessage(toId,it)
                }

                manager.covertTimMessage2ChatMessage(msgs).subscribe(object : Consumer<List<ImMessage>> {
                    override fun accept(t: List<ImMessage>?) {
                        // The converted list is reversed before it is emitted. For example, [m3,
                        // m2, m1] is emitted as [m1, m2, m3].
                        ob.onNext(t!!.reversed().toMutableList())
                    }

                })
            }
        })

    }
}
