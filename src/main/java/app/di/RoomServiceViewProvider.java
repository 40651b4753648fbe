package app.di;

import app.ui.view2.RoomServiceView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomServiceViewProvider implements Factory<RoomServiceView> {
  private final RoomServiceViewHolder holder;

  public RoomServiceViewProvider(RoomServiceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public RoomServiceView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws NullPointerException
   * here.
   */
  public static RoomServiceView provideView(RoomServiceViewHolder holder) {
    RoomServiceView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
