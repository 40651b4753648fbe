package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import io.reactivex.functions.Function

internal class ChatMessageRoomMapper(private val messages: List<ImMessage>) : Function<List<ChatRoomInfo>, List<ImMessage>>{
    override fun apply(infoList: List<ChatRoomInfo>): List<ImMessage> {
        val result = ArrayList<ImMessage>(this.messages.count())
        for (message in messages) {
            for (room in infoList) {
                if (message.sender == room.identifier) {
                    message.avatar = room.avatar
                    message.name = room.userName
                    message.userId = room.userId
                    break
                }
            }
            result.add(message)
        }
        return result
    }
}
