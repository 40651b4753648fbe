/*
 * Supplies the NoOpView to the Dagger graph from a NoOpViewHolder. get delegates to the static
 * provideView on each call.
 */
package app.di;

import app.ui.view2.NoOpView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpViewProvider implements Factory<NoOpView> {
  private final NoOpViewHolder holder;

  public NoOpViewProvider(NoOpViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public NoOpView get() {
    return provideView(holder);
  }

  public static NoOpView provideView(NoOpViewHolder holder) {
    NoOpView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
