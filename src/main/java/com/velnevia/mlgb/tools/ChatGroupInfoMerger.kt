package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo
import io.reactivex.functions.BiFunction

internal object ChatGroupInfoMerger: BiFunction<LinkedHashMap<String, String>, List<ImUserInfo>, List<ChatRoomInfo>> {
    override fun apply(roomMap: LinkedHashMap<String, String>, members: List<ImUserInfo>): List<ChatRoomInfo> {
        if (roomMap.count() == 0) {
            return members.map {
                val room = ChatRoomInfo()
                room.identifier = it.userId
                room.isActivated = it.isActivated
                room
            }
        }

        val roomList = roomMap
                .map {
                    val room = ChatRoomInfo()
                    room.roomId = it.key
                    room.roomName = it.value
                    room
                }
        return roomList.map { room ->
            for (member in members) {
                if (member.roomId == room.roomId) {
                    room.identifier = member.userId
                    room.isActivated = member.isActivated
                }
            }

            room
        }
    }
}
