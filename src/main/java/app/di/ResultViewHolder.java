/*
 * Keeps the ResultView given at construction and returns it from getView.
 */
package app.di;

import app.ui.view2.ResultView;

public final class ResultViewHolder {
  private final ResultView view;

  public ResultViewHolder(ResultView view) {
    super();
    this.view = view;
  }

  public final ResultView getView() {
    return this.view;
  }
}
