package com.velnevia.mlgb.mvp.model.entity

data class ChatRoomInfo(
    var userId: String = "",
    var identifier: String = "",
    var userName: String = "",
    var roomName: String = "",
    var avatar: String = "",
    var roomId: String = "",
    var isActivated: Boolean = false
) : Comparable<ChatRoomInfo> {
    // Rooms with a user id sort before rooms without one; otherwise by room name
    override fun compareTo(other: ChatRoomInfo): Int {
        return when {
            // The sign comes from comparing against an empty string, giving the length difference:
            // "u1".compareTo("") is 2.
            userId.isEmpty() && other.userId.isNotEmpty() -> other.userId.compareTo(userId)
            userId.isNotEmpty() && other.userId.isEmpty() -> other.userId.compareTo(userId)
            else -> roomName.compareTo(other.roomName)
        }
    }
}
