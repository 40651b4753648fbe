/*
 * Injects the given WriteStorySinglePresenter into the single write story activity's presenter
 * field, overwriting any earlier value.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.WriteStorySinglePresenter;

public final class WriteStorySingleActivityBinder {
  public static void bindWriteStorySingleField(WriteStorySingleActivity target,
      WriteStorySinglePresenter object) {
    target.presenter = object;
  }
}
