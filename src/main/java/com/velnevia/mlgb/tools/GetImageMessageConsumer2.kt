/*
 * Relays each ImMessage it receives to the held outer emitter, leaving completion and errors
 * untouched.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.mvp.model.entity.ImMessage

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class GetImageMessageConsumer2(val subscriber: GetImageMessageOnSubscribe, val ob: ObservableEmitter<ImMessage>) : Consumer<ImMessage> {
    override fun accept(t: ImMessage) {
        ob.onNext(t)
    }
}
