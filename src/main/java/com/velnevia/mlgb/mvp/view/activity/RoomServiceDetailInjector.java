/*
 * Writes the given presenter into a RoomServiceDetailActivity's presenter field and does nothing
 * else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.RoomServiceDetailPresenter;

/**
 * Sets the injected fields of a RoomServiceDetailActivity.
 */
public final class RoomServiceDetailInjector {
    /**
     * Private, so no instance can be made.
     */
    private RoomServiceDetailInjector() {
    }

    public static void inject(RoomServiceDetailActivity instance, RoomServiceDetailPresenter value) {
        instance.presenter = value;
    }
}
