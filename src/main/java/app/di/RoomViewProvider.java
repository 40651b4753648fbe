/*
 * Supplies the RoomView to the Dagger graph from a RoomViewHolder. get delegates to the static
 * provideView on each call.
 */
package app.di;

import app.ui.view2.RoomView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomViewProvider implements Factory<RoomView> {
  private final RoomViewHolder holder;

  public RoomViewProvider(RoomViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public RoomView get() {
    return provideView(holder);
  }

  public static RoomView provideView(RoomViewHolder holder) {
    RoomView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
