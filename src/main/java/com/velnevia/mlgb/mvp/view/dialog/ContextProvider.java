/*
 * Adapts a Context into a no-argument Kotlin function so LoadingDialog can pass it to LazyKt.lazy
 * and get the context back on first access.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    private final Context context;

    public final Context invoke() {
        return (Context)(new WeakReference(this.context)).get();
    }

    ContextProvider(final Context context) {
        super(0);
        this.context = context;
    }
}
