/*
 * Assigns the given presenter to LoginActivity's presenter field; nothing else.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.LoginPresenter;

public final class LoginActivityMembersInjector {
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
