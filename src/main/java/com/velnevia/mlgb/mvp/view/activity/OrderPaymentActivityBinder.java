/*
 * Injects the given PaymentPresenter into the order payment activity's presenter field by plain
 * assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.PaymentPresenter;

public final class OrderPaymentActivityBinder {
  public static void bindOrderPaymentField(OrderPaymentActivity target, PaymentPresenter object) {
    target.presenter = object;
  }
}
