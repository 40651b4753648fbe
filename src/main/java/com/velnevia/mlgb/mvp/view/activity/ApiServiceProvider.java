/*
 * Resolves the app-wide ApiService from the application's component on each invoke;
 * ChatSettingConfigActivity wraps the shared INSTANCE in LazyKt.lazy, so there the lookup runs
 * once, on first use.
 */
package com.velnevia.mlgb.mvp.view.activity;

import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiServiceProvider extends Lambda<ApiService> implements Function0<ApiService> {
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    @Override
    public final ApiService invoke() {
        return MlgbApplication.Companion.getAppComponent().apiService();
    }

    ApiServiceProvider() {
        super(0);
    }
}
