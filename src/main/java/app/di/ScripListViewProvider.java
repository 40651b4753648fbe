package app.di;

import app.ui.view2.ScripListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScripListViewProvider implements Factory<ScripListView> {
  private final ScripListViewHolder holder;

  public ScripListViewProvider(ScripListViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ScripListView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws
   * NullPointerException.
   */
  public static ScripListView provideView(ScripListViewHolder holder) {
    ScripListView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
