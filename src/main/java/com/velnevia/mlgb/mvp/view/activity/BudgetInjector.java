package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.BudgetPresenter;

/**
 * Sets the injected fields of a BudgetActivity.
 */
public final class BudgetInjector {
    private BudgetInjector() {
    }

    public static void inject(BudgetActivity instance, BudgetPresenter value) {
        instance.budgetPresenter = value;
    }
}
