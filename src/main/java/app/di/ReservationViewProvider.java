/*
 * Supplies the ReservationView to the Dagger graph by reading it from a ReservationViewHolder. get
 * delegates to the static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.ReservationView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationViewProvider implements Factory<ReservationView> {
  private final ReservationViewHolder holder;

  public ReservationViewProvider(ReservationViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ReservationView get() {
    return provideView(holder);
  }

  public static ReservationView provideView(ReservationViewHolder holder) {
    ReservationView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
