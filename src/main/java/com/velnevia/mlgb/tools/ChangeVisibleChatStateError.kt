package com.velnevia.mlgb.tools

import io.reactivex.functions.Consumer

internal object ChangeVisibleChatStateError: Consumer<Throwable> {
    override fun accept(err: Throwable) {

    }
}
