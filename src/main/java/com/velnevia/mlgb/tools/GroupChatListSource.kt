package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.VisibleState
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function

/**
 * Emits the group chat list; SDK failures emit an empty list rather than calling onError.
 */
internal class GroupChatListSource(private val manager: IMManager) : ObservableOnSubscribe<List<ChatInfo>> {
    override fun subscribe(emitter: ObservableEmitter<List<ChatInfo>>) {
        TIMGroupManagerExt.getInstance().getGroupList(object : TIMValueCallBack<List<TIMGroupBaseInfo>> {
            override fun onError(code: Int, desc: String?) {
                emitter.onNext(ArrayList())
            }

            override fun onSuccess(data: List<TIMGroupBaseInfo>?) {
                // A null or empty group list yields an empty list immediately.
                if (data == null || data.isEmpty()) {
                    emitter.onNext(ArrayList())
                    return
                }

                // total is how many async message fetches must finish before the collected list is
                // emitted.
                val total = data.size
                val msgs = ArrayList<ChatInfo>()

                val ids = ArrayList<String>(data.size)
                data.forEach { ids.add(it.groupId) }
                // The map is run only for its side effects; the returned List<Unit> is discarded.
                manager.getGroupDetailInfo(ids).map(object : Function<List<TIMGroupDetailInfo>, List<Unit>> {
                    override fun apply(timList: List<TIMGroupDetailInfo>): List<Unit> {
                        return timList.mapIndexed { index, item ->
                            //实例化一个conversation会话对象
                            val conversation = TIMManager.getInstance()
                                    .getConversation(TIMConversationType.Group,
                                            item.groupId)
                            val ext = TIMConversationExt(conversation)
                            //去获取每个会话中最后一个
                            ext.getMessage(20, null, object : TIMValueCallBack<List<TIMMessage>> {
                                // A failure here also means msgs can never reach total, so this
                                // empty list is all that group's round emits.
                                override fun onError(i: Int, s: String?) {
                                    //发生错误了，发射一个空集合
                                    emitter.onNext(ArrayList())
                                }


                                override fun onSuccess(message: List<TIMMessage>) {
                                    //获取好后

                                    val lastMessageTime = if (message.isNotEmpty()) {
                                        message.first().timestamp()
                                    } else {
                                        0L
                                    }
                                    //这里处理群信息，然后封装ChatInfo
                                    val showRooms = item.custom.containsKey("Rooms")

                                    // Defaults used when a key is missing or its value fails to
                                    // parse: type 1, expiredTime 0, isAuth false.
                                    var type = 1
                                    var expiredTime: Long = 0
                                    var isAuth = false
                                    item.custom?.let { map ->
                                        try {
                                            if (map.containsKey("Type")) {
                                                type = map["Type"]?.toString(Charsets.UTF_8)?.toInt() ?: 1
                                            }
                                            if (map.containsKey("ExpiredTime")) {
                                                expiredTime = map["ExpiredTime"]?.toString(Charsets.UTF_8)?.toLong()
                                                        ?: 0
                                            }
                                            if (map.containsKey("Role")) {
                                                // isAuth is true when the 4 bit is clear: role 3
                                                // gives true, role 5 gives false.
                                                map["Role"]?.toString(Charsets.UTF_8)?.toLong()?.let { role ->
                                                    isAuth = (role and 4.toLong()) != 4.toLong()
                                                }
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }

                                    // Relies on the detail list having the same order and size as
                                    // data.
                                    val muteAll = data[index].isSilenceAll
                                    val lastMessageText = manager.getLastMessageDesc(message).blockingFirst() as String
                                    val ci = ChatInfo(
                                            data = item.groupName,
                                            chatType = ChatType.GROUP,
                                            displayAvatar = item.faceUrl,
                                            id = item.groupId,
                                            unreadCount = ext.unreadMessageNum,
                                            latestMessage = lastMessageText,
                                            latestMessageTime = lastMessageTime,
                                            isOnline = false,
                                            isMuteAll = muteAll,
                                            isTop = false,
                                            visibleState = VisibleState.VISIBLE,
                                            isAuth = isAuth,
                                            showRooms = showRooms,
                                            chatBusinessType = when (type) {
                                                // Unknown type values fall back to NORMAL.
                                                ChatBusinessType.PEDESTRIANS.value -> ChatBusinessType.PEDESTRIANS
                                                ChatBusinessType.APP_HIDDEN.value -> ChatBusinessType.APP_HIDDEN
                                                else -> ChatBusinessType.NORMAL
                                            },
                                            expiredTime = expiredTime
                                    )
                                    msgs.add(ci) //将封装好的对象添加到集合中

                                    // Callbacks finish in any order, so msgs is in completion
                                    // order, not group order.
                                    if (msgs.size == total) { //如果集合的数量（每个群聊的最后一条消息都加载到以后才会执行，群聊消息加载是异步的）和群聊数量相同，就返回结果，继续下面的操作。
                                        emitter.onNext(msgs)
                                    }
                                }
                            })
                        }
                    }
                }).subscribe()

            }

        })
    }

}
