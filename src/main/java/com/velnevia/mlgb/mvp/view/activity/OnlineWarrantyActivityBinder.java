/*
 * Injects the given OnlineWarrantyPresenter into the activity's mPresenter field by direct
 * assignment, replacing any earlier value.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.OnlineWarrantyPresenter;

public final class OnlineWarrantyActivityBinder {
  public static void bindOnlineWarrantyField(OnlineWarrantyActivity target,
      OnlineWarrantyPresenter object) {
    target.mPresenter = object;
  }
}
