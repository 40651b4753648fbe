package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One chat of the chat list, a C2C friend or a group, as IMManager builds it. The constructor takes
 * the names GroupChatListSource passes; the screens read the properties below. Sorts newest first.
 */
@Parcelize
class ChatInfo(
    private var data: String,
    val chatType: ChatType,
    private var displayAvatar: String = "",
    private var id: String = "",
    private var unreadCount: Long = 0,
    private var latestMessage: String = "",
    private var latestMessageTime: Long = 0,
    /** the admin mark (role bit 1) */
    private var isOnline: Boolean = false,
    private var isMuteAll: Boolean = false,
    /** read only (role bit 2) */
    private var isTop: Boolean = false,
    var visibleState: VisibleState = VisibleState.VISIBLE,
    /** may be hidden (role bit 4 clear) */
    private var isAuth: Boolean = true,
    private var showRooms: Boolean = false,
    val chatBusinessType: ChatBusinessType = ChatBusinessType.NORMAL,
    /** seconds */
    val expiredTime: Long = 0
) : Parcelable, Comparable<ChatInfo> {
    val chatName get() = data
    val chatIcon get() = displayAvatar
    val chatId get() = id
    var unReadCount
        get() = unreadCount
        set(value) { unreadCount = value }
    var lastMessage
        get() = latestMessage
        set(value) { latestMessage = value }
    /** seconds */
    val lastTime get() = latestMessageTime
    val isAdmin get() = isOnline
    val isSilent get() = isMuteAll
    val isOnlyRead get() = isTop
    val canInVisible get() = isAuth
    val isRoomChat get() = showRooms

    override fun compareTo(other: ChatInfo) = other.lastTime.compareTo(lastTime)
}
