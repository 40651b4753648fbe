/*
 * Passes each ImMessage from an inner subscription on to the outer emitter it holds, without
 * completing it.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ImMessage

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class GetImageMessageConsumer1(val subscriber: GetImageMessageOnSubscribe, val ob: ObservableEmitter<ImMessage>) : Consumer<ImMessage> {
    override fun accept(t: ImMessage) {
        ob.onNext(t)
    }
}
