/*
 * Writes the given presenter into a TenantsServiceActivity's presenter field and does nothing
 * else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.TenantsServicePresenter;

/**
 * Sets the injected fields of a TenantsServiceActivity.
 */
public final class TenantsServiceActivityMembersInjector {
    /**
     * Private, so no instance can be made.
     */
    private TenantsServiceActivityMembersInjector() {
    }

    public static void injectPresenter(TenantsServiceActivity instance, TenantsServicePresenter value) {
        instance.presenter = value;
    }
}
