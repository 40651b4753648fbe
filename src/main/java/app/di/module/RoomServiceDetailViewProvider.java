/*
 * Supplies the RoomServiceView to the Dagger graph by reading it from a RoomServiceDetailModule.
 * get delegates to the static provideView, which re-reads the module on each call.
 */
package app.di.module;

import app.ui.view2.RoomServiceView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomServiceDetailViewProvider implements Factory<RoomServiceView> {
  private final RoomServiceDetailModule holder;

  public RoomServiceDetailViewProvider(RoomServiceDetailModule holder) {
    this.holder = holder;
  }

  @Override
  public RoomServiceView get() {
    return provideView(holder);
  }

  public static RoomServiceView provideView(RoomServiceDetailModule holder) {
    RoomServiceView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
