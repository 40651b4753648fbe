/*
 * Supplies the ScripsTabView to the Dagger graph from a ScripsFeedModule. get delegates to the
 * static provideView, which re-reads the module on each call.
 */
package app.di.module;

import app.ui.view2.ScripsTabView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScripsFeedViewProvider implements Factory<ScripsTabView> {
  private final ScripsFeedModule holder;

  public ScripsFeedViewProvider(ScripsFeedModule holder) {
    this.holder = holder;
  }

  @Override
  public ScripsTabView get() {
    return provideView(holder);
  }

  public static ScripsTabView provideView(ScripsFeedModule holder) {
    ScripsTabView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
