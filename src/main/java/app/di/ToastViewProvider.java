/*
 * Supplies the ToastView to the Dagger graph from a ToastViewHolder. get delegates to the static
 * provideView on each call.
 */
package app.di;

import app.ui.view2.ToastView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToastViewProvider implements Factory<ToastView> {
  private final ToastViewHolder holder;

  public ToastViewProvider(ToastViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ToastView get() {
    return provideView(holder);
  }

  public static ToastView provideView(ToastViewHolder holder) {
    ToastView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
