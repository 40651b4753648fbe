/*
 * Supplies the RoomDetailView to the Dagger graph from a RoomDetailViewHolder. get delegates to
 * the static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.RoomDetailView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomDetailViewProvider implements Factory<RoomDetailView> {
  private final RoomDetailViewHolder holder;

  public RoomDetailViewProvider(RoomDetailViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public RoomDetailView get() {
    return provideView(holder);
  }

  public static RoomDetailView provideView(RoomDetailViewHolder holder) {
    RoomDetailView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
