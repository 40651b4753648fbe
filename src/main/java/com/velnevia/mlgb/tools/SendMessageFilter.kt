/*
 * Cuts a chat list down to the entries for toId that are marked HIDDEN and emits that list once.
 * An empty list means the chat is absent or not hidden.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.VisibleState

import io.reactivex.Observable
import io.reactivex.functions.Function

class SendMessageFilter(val toId: String) :
        Function<List<ChatInfo>, Observable<List<ChatInfo>>> {
    override fun apply(t: List<ChatInfo>): Observable<List<ChatInfo>> {
        return Observable.just(
                t.filter { it.chatId == toId }
                        .filter { it.visibleState == VisibleState.HIDDEN }
        )
    }
}
