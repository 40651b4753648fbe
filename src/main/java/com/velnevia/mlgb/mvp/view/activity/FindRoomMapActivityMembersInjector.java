/*
 * Stores a presenter and location tools into a FindRoomMapActivity's fields; each setter writes
 * one field only, so neither depends on the other.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.FindRoomMapPresenter;

/**
 * Sets the injected fields of a FindRoomMapActivity.
 */
public final class FindRoomMapActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private FindRoomMapActivityMembersInjector() {
    }

    public static void injectPresenter(FindRoomMapActivity instance, FindRoomMapPresenter value) {
        instance.presenter = value;
    }

    public static void injectLocationTools(FindRoomMapActivity instance, com.velnevia.mlgb.tools.LocationTools value) {
        instance.locationTools = value;
    }
}
