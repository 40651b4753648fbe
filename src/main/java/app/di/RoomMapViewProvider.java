package app.di;

import app.ui.view2.RoomMapView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomMapViewProvider implements Factory<RoomMapView> {
  private final RoomMapViewHolder holder;

  public RoomMapViewProvider(RoomMapViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public RoomMapView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws
   * NullPointerException.
   */
  public static RoomMapView provideView(RoomMapViewHolder holder) {
    RoomMapView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
