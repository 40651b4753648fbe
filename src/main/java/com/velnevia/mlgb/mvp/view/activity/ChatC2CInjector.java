/*
 * Static setters that put a ChatC2CPresenter and an ApiService into ChatC2CActivity's presenter
 * and apiService fields. Each call sets one field, so both are needed to fill the activity.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ChatC2CPresenter;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;

/**
 * Fills ChatC2CActivity's injected fields for ChatC2CComponentImpl.
 */
public final class ChatC2CInjector {
    public static void injectPresenter(ChatC2CActivity instance, ChatC2CPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectApiService(ChatC2CActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
