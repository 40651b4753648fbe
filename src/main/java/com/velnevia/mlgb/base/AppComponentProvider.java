/*
 * Lazily fetches the Application's component through the companion accessor, which throws if asked
 * before the Application's onCreate has built it.
 */
package com.velnevia.mlgb.base;

import app.di.component.AppComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppComponentProvider extends Lambda<AppComponent> implements Function0<AppComponent> {
    @Override
    public final AppComponent invoke() {
        return MlgbApplication.Companion.getAppComponent();
    }

    AppComponentProvider() {
        super(0);
    }

    public static final AppComponentProvider instance = new AppComponentProvider();
}
