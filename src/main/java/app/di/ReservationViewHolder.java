/*
 * Keeps the ReservationView passed to the constructor and returns that same reference from
 * getView.
 */
package app.di;

import app.ui.view2.ReservationView;

public final class ReservationViewHolder {
  private final ReservationView view;

  public ReservationViewHolder(ReservationView view) {
    super();
    this.view = view;
  }

  public final ReservationView getView() {
    return this.view;
  }
}
