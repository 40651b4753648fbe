/*
 * Injects the given MySubletPresenter into the MySubletActivity's presenter field by plain
 * assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.MySubletPresenter;

public final class SubletActivityBinder {
  public static void bindSubletField(MySubletActivity target, MySubletPresenter object) {
    target.presenter = object;
  }
}
