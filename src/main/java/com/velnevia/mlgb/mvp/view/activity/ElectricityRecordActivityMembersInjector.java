/*
 * Static setter that stores an ElectricityRecordPresenter in an ElectricityRecordActivity's
 * presenter field. The class itself can't be instantiated.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ElectricityRecordPresenter;

/**
 * Sets the presenter field of a ElectricityRecordActivity.
 */
public final class ElectricityRecordActivityMembersInjector {
    private ElectricityRecordActivityMembersInjector() {
    }

    public static void inject(ElectricityRecordActivity instance, ElectricityRecordPresenter presenter) {
        instance.presenter = presenter;
    }
}
