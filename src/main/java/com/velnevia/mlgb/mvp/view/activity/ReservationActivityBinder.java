/*
 * Injects the given ReservationPresenter into the reservation activity's presenter field by plain
 * assignment.
 */
package com.velnevia.mlgb.mvp.view.activity;

import app.presenter.ReservationPresenter;

public final class ReservationActivityBinder {
  public static void bindReservationField(ReservationActivity target, ReservationPresenter object) {
    target.presenter = object;
  }
}
