package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatInfo

internal class ChatInfoOrder: Comparator<ChatInfo> {
    override fun compare(p0: ChatInfo, p1: ChatInfo) = compareValues(p0, p1)
}
