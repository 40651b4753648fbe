package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import io.reactivex.functions.BiFunction

internal object ChatListMerger : BiFunction<MutableList<ChatInfo>, List<Any>, MutableList<ChatInfo>> {

    override fun apply(t1: MutableList<ChatInfo>, t2: List<Any>): MutableList<ChatInfo> {
        if (t2.isNotEmpty())
            t2
                    .filter { it is ChatInfo }
                    .flatMap { listOf(it as ChatInfo) }
                    .let {
                        t1.addAll(it)
                    }

        if (t1.count() > 1)
            t1.sortWith(ChatInfoOrder())
        return t1
    }
}
