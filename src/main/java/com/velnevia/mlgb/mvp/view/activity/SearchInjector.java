package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SearchPresenter;

/**
 * Sets the injected fields of a SearchActivity.
 */
public final class SearchInjector {
    private SearchInjector() {
    }

    public static void inject(SearchActivity instance, SearchPresenter value) {
        instance.presenter = value;
    }
}
