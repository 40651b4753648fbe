/*
 * Returns the application-wide AppComponent from MlgbApplication's companion on each call.
 * ScripsActivity wraps the single shared instance in a Lazy, so each activity reads the component
 * once.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.di.component.AppComponent;
import com.velnevia.mlgb.base.MlgbApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ScripsAppComponentProvider extends Lambda<AppComponent> implements Function0<AppComponent> {
    public static final ScripsAppComponentProvider instance = new ScripsAppComponentProvider();

    @Override
    public final AppComponent invoke() {
        return MlgbApplication.Companion.getAppComponent();
    }

    ScripsAppComponentProvider() {
        super(0);
    }
}
