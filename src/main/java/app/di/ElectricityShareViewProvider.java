/*
 * Supplies the ElectricityShareView to the Dagger graph by reading it from an
 * ElectricityShareViewHolder. get and the static provideView follow the same path, re-reading the
 * holder each time.
 */
package app.di;

import app.ui.view2.ElectricityShareView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElectricityShareViewProvider implements Factory<ElectricityShareView> {
  private final ElectricityShareViewHolder holder;

  public ElectricityShareViewProvider(ElectricityShareViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ElectricityShareView get() {
    return provideView(holder);
  }

  public static ElectricityShareView provideView(ElectricityShareViewHolder holder) {
    ElectricityShareView view = holder.getView();
    // When the holder returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
