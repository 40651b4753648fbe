/*
 * Keeps the StewardView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.StewardView;

public final class HouseKeeperModule {
  private final StewardView view;

  public HouseKeeperModule(StewardView view) {
    super();
    this.view = view;
  }

  public final StewardView getView() {
    return this.view;
  }
}
