/*
 * Adapts a no-argument Kotlin callback to an RxJava Consumer: accept ignores the emitted item and
 * invokes the stored callback.
 */
package com.velnevia.mlgb.mvp.view.view;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

final class ClickCallback<T> implements Consumer<Object> {
    ClickCallback(Function0 function0) {
        callback = function0;
    }

    @Override
    public final void accept(Object o) {
        callback.invoke();
    }

    private final Function0 callback;
}
