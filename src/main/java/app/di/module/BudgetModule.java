/*
 * Keeps the BudgetView given at construction and returns it from getView.
 */
package app.di.module;

import app.ui.view2.BudgetView;

public final class BudgetModule {
  private final BudgetView view;

  public BudgetModule(BudgetView view) {
    super();
    this.view = view;
  }

  public final BudgetView getView() {
    return this.view;
  }
}
