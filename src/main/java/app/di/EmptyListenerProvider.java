/*
 * Supplies the EmptyListener to the Dagger graph from an EmptyListenerHolder. get delegates to the
 * static provideView, which re-reads the holder on each call.
 */
package app.di;

import app.ui.view2.EmptyListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyListenerProvider implements Factory<EmptyListener> {
  private final EmptyListenerHolder holder;

  public EmptyListenerProvider(EmptyListenerHolder holder) {
    this.holder = holder;
  }

  @Override
  public EmptyListener get() {
    return provideView(holder);
  }

  public static EmptyListener provideView(EmptyListenerHolder holder) {
    EmptyListener view = holder.getView();
    // A null listener throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
