package app.di;

import app.ui.view2.BudgetView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class BudgetViewHolder {
  private final BudgetView view;

  public BudgetViewHolder(BudgetView view) {
    super();
    this.view = view;
  }

  public final BudgetView getView() {
    return this.view;
  }
}
