/*
 * Replaces any error in a chat list stream with a new empty list.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import io.reactivex.functions.Function

object C2cChatListErrorHandler : Function<Throwable, List<ChatInfo>> {
    override fun apply(it: Throwable): List<ChatInfo> {
        return arrayListOf()
    }

}
