package com.velnevia.mlgb.tools

import io.reactivex.functions.Consumer

internal object ChangeVisibleChatStateSuccess: Consumer<String> {
    override fun accept(t: String) {

    }
}
