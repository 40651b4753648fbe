package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SettingPresenter;

/**
 * Sets the injected fields of a SettingActivity.
 */
public final class SettingActivityMembersInjector {
    private SettingActivityMembersInjector() {
    }

    public static void inject(SettingActivity instance, SettingPresenter value) {
        instance.presenter = value;
    }
}
