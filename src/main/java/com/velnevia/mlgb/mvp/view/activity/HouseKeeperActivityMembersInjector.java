/*
 * Writes the given presenter into a HouseKeeperActivity's presenter field and does nothing else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.HouseKeeperPresenter;

/**
 * Sets the injected fields of a HouseKeeperActivity.
 */
public final class HouseKeeperActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private HouseKeeperActivityMembersInjector() {
    }

    public static void injectPresenter(HouseKeeperActivity instance, HouseKeeperPresenter value) {
        instance.presenter = value;
    }
}
