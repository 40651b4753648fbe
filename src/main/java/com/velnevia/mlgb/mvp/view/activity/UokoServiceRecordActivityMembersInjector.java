/*
 * Writes a ServiceRecordPresenter into a UokoServiceRecordActivity's presenter field and does
 * nothing else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ServiceRecordPresenter;

/**
 * Sets the injected fields of a UokoServiceRecordActivity.
 */
public final class UokoServiceRecordActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private UokoServiceRecordActivityMembersInjector() {
    }

    public static void injectPresenter(UokoServiceRecordActivity instance, ServiceRecordPresenter value) {
        instance.presenter = value;
    }
}
