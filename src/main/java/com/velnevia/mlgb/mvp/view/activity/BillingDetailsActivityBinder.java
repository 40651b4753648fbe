/*
 * Stores an ElectricityShareDetailPresenter in a BillingDetailsActivity's presenter field; the
 * private constructor leaves only this static setter.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ElectricityShareDetailPresenter;

/**
 * Sets the presenter field of a BillingDetailsActivity.
 */
public final class BillingDetailsActivityBinder {
    private BillingDetailsActivityBinder() {
    }

    public static void bindBillingDetailsField(BillingDetailsActivity instance, ElectricityShareDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
