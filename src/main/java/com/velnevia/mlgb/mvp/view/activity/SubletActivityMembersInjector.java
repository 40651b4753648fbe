package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SubletPresenter;

/**
 * Sets the injected fields of a SubletActivity.
 */
public final class SubletActivityMembersInjector {
    private SubletActivityMembersInjector() {
    }

    public static void injectPresenter(SubletActivity instance, SubletPresenter value) {
        instance.presenter = value;
    }
}
