package app.di;

import app.ui.view2.CommentView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentViewProvider implements Factory<CommentView> {
  private final CommentViewHolder holder;

  public CommentViewProvider(CommentViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public CommentView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws
   * NullPointerException.
   */
  public static CommentView provideView(CommentViewHolder holder) {
    CommentView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
