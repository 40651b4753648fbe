/*
 * Supplies the CommentView to the Dagger graph from a ScripsDetailModule. get delegates to the
 * static provideView, which re-reads the module on each call.
 */
package app.di.module;

import app.ui.view2.CommentView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScripsDetailViewProvider implements Factory<CommentView> {
  private final ScripsDetailModule holder;

  public ScripsDetailViewProvider(ScripsDetailModule holder) {
    this.holder = holder;
  }

  @Override
  public CommentView get() {
    return provideView(holder);
  }

  public static CommentView provideView(ScripsDetailModule holder) {
    CommentView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
