package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.FollowPresenter;

/**
 * Sets the injected fields of a FollowActivity.
 */
public final class FollowActivityMembersInjector {
    private FollowActivityMembersInjector() {
    }

    public static void injectPresenter(FollowActivity instance, FollowPresenter value) {
        instance.presenter = value;
    }
}
