/*
 * Writes the given presenter into a SearchCommunityActivity's presenter field and does nothing
 * else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SearchCommunityPresenter;

/**
 * Sets the injected fields of a SearchCommunityActivity.
 */
public final class SearchCommunityActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private SearchCommunityActivityMembersInjector() {
    }

    public static void inject(SearchCommunityActivity instance, SearchCommunityPresenter value) {
        instance.presenter = value;
    }
}
