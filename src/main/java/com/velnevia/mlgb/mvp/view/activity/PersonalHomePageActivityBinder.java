/*
 * Injects the given PersonalHomePresenter into the personal home page activity's presenter field
 * by plain assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.PersonalHomePresenter;

public final class PersonalHomePageActivityBinder {
  public static void bindPersonalHomePageField(PersonalHomePageActivity target,
      PersonalHomePresenter object) {
    target.presenter = object;
  }
}
