/*
 * Supplies the RoomListView to the Dagger graph from a RoomListModule. get delegates to the static
 * provideView, and nothing is cached here.
 */
package app.di.module;

import app.ui.view2.RoomListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomListViewProvider implements Factory<RoomListView> {
  private final RoomListModule holder;

  public RoomListViewProvider(RoomListModule holder) {
    this.holder = holder;
  }

  @Override
  public RoomListView get() {
    return provideView(holder);
  }

  public static RoomListView provideView(RoomListModule holder) {
    RoomListView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
