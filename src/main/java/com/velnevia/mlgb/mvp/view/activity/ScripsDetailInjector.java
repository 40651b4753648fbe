package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ScripPresenter;

/**
 * Sets the injected fields of a ScripsDetailActivity.
 */
public final class ScripsDetailInjector {
    private ScripsDetailInjector() {
    }

    public static void inject(ScripsDetailActivity instance, ScripPresenter value) {
        instance.presenter = value;
    }
}
