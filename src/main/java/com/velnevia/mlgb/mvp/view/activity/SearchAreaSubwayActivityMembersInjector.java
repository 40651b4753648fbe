/*
 * Writes the given presenter into a SearchAreaSubwayActivity's presenter field and does nothing
 * else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SearchAreaSubwayPresenter;

/**
 * Sets the injected fields of a SearchAreaSubwayActivity.
 */
public final class SearchAreaSubwayActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private SearchAreaSubwayActivityMembersInjector() {
    }

    public static void inject(SearchAreaSubwayActivity instance, SearchAreaSubwayPresenter value) {
        instance.presenter = value;
    }
}
