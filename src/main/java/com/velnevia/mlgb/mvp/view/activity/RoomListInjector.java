package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.RoomListPresenter;

/**
 * Sets the injected fields of a RoomListActivity.
 */
public final class RoomListInjector {
    private RoomListInjector() {
    }

    public static void inject(RoomListActivity instance, RoomListPresenter value) {
        instance.presenter = value;
    }
}
