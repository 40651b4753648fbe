/*
 * Keeps the CommentView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.CommentView;

public final class ScripsDetailModule {
  private final CommentView view;

  public ScripsDetailModule(CommentView view) {
    super();
    this.view = view;
  }

  public final CommentView getView() {
    return this.view;
  }
}
