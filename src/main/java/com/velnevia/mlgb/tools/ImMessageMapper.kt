/*
 * Sets the first message of a list to sending, changing that object in place, and emits only that
 * message.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.MessageState
import io.reactivex.Observable
import io.reactivex.functions.Function

object ImMessageMapper : Function<List<ImMessage>, Observable<ImMessage>> {
    override fun apply(it: List<ImMessage>): Observable<ImMessage> {
        // The input must not be empty, because first() throws otherwise.
        val t = it.first()
        t.messageState = MessageState.SENDING
        return Observable.just(t)
    }
}
