/*
 * Keeps the WalletView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.WalletView;

public final class WalletViewHolder {
  private final WalletView view;

  public WalletViewHolder(WalletView view) {
    super();
    this.view = view;
  }

  public final WalletView getView() {
    return this.view;
  }
}
