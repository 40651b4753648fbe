/*
 * Keeps the NoOpView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.NoOpView;

public final class NoOpViewHolder {
  private final NoOpView view;

  public NoOpViewHolder(NoOpView view) {
    super();
    this.view = view;
  }

  public final NoOpView getView() {
    return this.view;
  }
}
