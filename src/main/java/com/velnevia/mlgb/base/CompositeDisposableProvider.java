/*
 * Supplies a new CompositeDisposable on each invoke. The one shared instance feeds every
 * BaseActivity's lazy, so each activity still gets its own container.
 */
package com.velnevia.mlgb.base;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompositeDisposableProvider extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final CompositeDisposableProvider instance = new CompositeDisposableProvider();

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }

    CompositeDisposableProvider() {
        super(0);
    }
}
