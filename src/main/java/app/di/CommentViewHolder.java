package app.di;

import app.ui.view2.CommentView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class CommentViewHolder {
  private final CommentView view;

  public CommentViewHolder(CommentView view) {
    super();
    this.view = view;
  }

  public final CommentView getView() {
    return this.view;
  }
}
