/*
 * Static setter that stores an ElectricityCalculatorPresenter in an
 * ElectricityCalculatorActivity's presenter field. The private constructor leaves the class
 * uninstantiable.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ElectricityCalculatorPresenter;

/**
 * Sets the presenter field of a ElectricityCalculatorActivity.
 */
public final class ElectricityCalculatorActivityMembersInjector {
    private ElectricityCalculatorActivityMembersInjector() {
    }

    public static void inject(ElectricityCalculatorActivity instance, ElectricityCalculatorPresenter presenter) {
        instance.presenter = presenter;
    }
}
