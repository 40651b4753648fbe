package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.EditStoryPresenter;

/**
 * Sets the injected fields of an EditStoryActivity.
 */
public final class EditStoryInjector_ {
    private EditStoryInjector_() {
    }

    public static void inject(EditStoryActivity instance, EditStoryPresenter value) {
        instance.presenter = value;
    }
}
