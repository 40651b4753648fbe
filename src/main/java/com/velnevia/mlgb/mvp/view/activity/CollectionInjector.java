package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.CollectionPresenter;

/**
 * Sets the injected fields of a CollectionActivity.
 */
public final class CollectionInjector {
    private CollectionInjector() {
    }

    public static void inject(CollectionActivity instance, CollectionPresenter value) {
        instance.presenter = value;
    }
}
