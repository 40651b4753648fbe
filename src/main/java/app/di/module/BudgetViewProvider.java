/*
 * Supplies the BudgetView to the Dagger graph from a BudgetModule. get delegates to the static
 * provideView on each call.
 */
package app.di.module;

import app.ui.view2.BudgetView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BudgetViewProvider implements Factory<BudgetView> {
  private final BudgetModule holder;

  public BudgetViewProvider(BudgetModule holder) {
    this.holder = holder;
  }

  @Override
  public BudgetView get() {
    return provideView(holder);
  }

  public static BudgetView provideView(BudgetModule holder) {
    BudgetView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
