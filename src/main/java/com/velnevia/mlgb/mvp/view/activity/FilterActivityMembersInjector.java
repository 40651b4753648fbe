package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.QueryConfigProvider;

/**
 * Sets the presenter field of a FilterActivity.
 */
public final class FilterActivityMembersInjector {
    private FilterActivityMembersInjector() {
    }

    public static void inject(FilterActivity instance, QueryConfigProvider presenter) {
        instance.presenter = presenter;
    }
}
