/*
 * Static setters that place a ChatPresenter and an ApiService into ChatActivity's presenter and
 * apiService fields, one field per call. Both must run before the activity uses them.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ChatPresenter;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;

/**
 * Fills ChatActivity's injected fields for ChatC2CComponentImpl.
 */
public final class ChatInjector {
    public static void injectPresenter(ChatActivity instance, ChatPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectApiService(ChatActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
