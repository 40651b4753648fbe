/*
 * Keeps the RescissionView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.RescissionView;

public final class ContractsModule {
  private final RescissionView view;

  public ContractsModule(RescissionView view) {
    super();
    this.view = view;
  }

  public final RescissionView getView() {
    return this.view;
  }
}
