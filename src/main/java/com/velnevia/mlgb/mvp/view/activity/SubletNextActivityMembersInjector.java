/*
 * Writes the given presenter into a SubletNextActivity's presenter field and does nothing else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.SubletNextPresenter;

/**
 * Sets the injected fields of a SubletNextActivity.
 */
public final class SubletNextActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private SubletNextActivityMembersInjector() {
    }

    public static void injectPresenter(SubletNextActivity instance, SubletNextPresenter value) {
        instance.presenter = value;
    }
}
