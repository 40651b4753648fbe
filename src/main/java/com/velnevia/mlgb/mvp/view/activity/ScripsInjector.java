package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ScripsListPresenter;

/**
 * Sets the injected fields of a ScripsActivity.
 */
public final class ScripsInjector {
    private ScripsInjector() {
    }

    public static void inject(ScripsActivity instance, ScripsListPresenter value) {
        instance.presenter = value;
    }
}
