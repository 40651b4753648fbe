/*
 * Supplies the StewardView to the Dagger graph from a HouseKeeperModule. get delegates to the
 * static provideView, which re-reads the module on each call.
 */
package app.di.module;

import app.ui.view2.StewardView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HouseKeeperViewFactory implements Factory<StewardView> {
  private final HouseKeeperModule holder;

  public HouseKeeperViewFactory(HouseKeeperModule holder) {
    this.holder = holder;
  }

  @Override
  public StewardView get() {
    return provideView(holder);
  }

  public static StewardView provideView(HouseKeeperModule holder) {
    StewardView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
