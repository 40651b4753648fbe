/*
 * Supplies the RoomMapView to the Dagger graph from a FindRoomMapModule. get delegates to the
 * static provideView, which re-reads the module on each call.
 */
package app.di.module;

import app.ui.view2.RoomMapView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindRoomMapViewFactory implements Factory<RoomMapView> {
  private final FindRoomMapModule holder;

  public FindRoomMapViewFactory(FindRoomMapModule holder) {
    this.holder = holder;
  }

  @Override
  public RoomMapView get() {
    return provideView(holder);
  }

  public static RoomMapView provideView(FindRoomMapModule holder) {
    RoomMapView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
