/*
 * Writes a RoomListPresenter2 into a StoryRoomListActivity's presenter field and does nothing
 * else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.RoomListPresenter2;

/**
 * Sets the injected fields of a StoryRoomListActivity.
 */
public final class StoryRoomListActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private StoryRoomListActivityMembersInjector() {
    }

    public static void inject(StoryRoomListActivity instance, RoomListPresenter2 value) {
        instance.presenter = value;
    }
}
