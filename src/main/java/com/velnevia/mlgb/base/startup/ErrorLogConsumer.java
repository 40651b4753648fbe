/*
 * Shared RxJava error consumer that logs only the throwable's message at debug level.
 * String.valueOf turns a null message into "null".
 */
package com.velnevia.mlgb.base.startup;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public final static ErrorLogConsumer INSTANCE = new ErrorLogConsumer();
    @Override
    public final void accept(Throwable e) {
        Log.d("RxJavaErrorHandler", String.valueOf(e.getMessage()));
    }

}
