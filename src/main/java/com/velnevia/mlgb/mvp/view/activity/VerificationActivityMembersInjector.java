/*
 * Assigns the given presenter to VerificationActivity's presenter field; nothing else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.VerificationPresenter;

public final class VerificationActivityMembersInjector {
  public static void injectPresenter(VerificationActivity instance, VerificationPresenter presenter) {
    instance.presenter = presenter;
  }
}
