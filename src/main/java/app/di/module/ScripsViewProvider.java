/*
 * Supplies the ScripListView to the Dagger graph from a ScripsModule. get delegates to the static
 * provideView, and nothing is cached here.
 */
package app.di.module;

import app.ui.view2.ScripListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScripsViewProvider implements Factory<ScripListView> {
  private final ScripsModule holder;

  public ScripsViewProvider(ScripsModule holder) {
    this.holder = holder;
  }

  @Override
  public ScripListView get() {
    return provideView(holder);
  }

  public static ScripListView provideView(ScripsModule holder) {
    ScripListView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
