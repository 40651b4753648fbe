/*
 * Supplies the ResultView to the Dagger graph from a ResultViewHolder. get delegates to the static
 * provideView, and nothing is cached here.
 */
package app.di;

import app.ui.view2.ResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultViewProvider implements Factory<ResultView> {
  private final ResultViewHolder holder;

  public ResultViewProvider(ResultViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ResultView get() {
    return provideView(holder);
  }

  public static ResultView provideView(ResultViewHolder holder) {
    ResultView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
