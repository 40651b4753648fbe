/*
 * Supplies the WalletView to the Dagger graph from a WalletViewHolder. get delegates to the static
 * provideView, and nothing is cached here.
 */
package app.di;

import app.ui.view2.WalletView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalletViewProvider implements Factory<WalletView> {
  private final WalletViewHolder holder;

  public WalletViewProvider(WalletViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public WalletView get() {
    return provideView(holder);
  }

  public static WalletView provideView(WalletViewHolder holder) {
    WalletView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
