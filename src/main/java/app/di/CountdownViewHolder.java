/*
 * Keeps the CountdownView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.CountdownView;

public final class CountdownViewHolder {
  private final CountdownView view;

  public CountdownViewHolder(CountdownView view) {
    super();
    this.view = view;
  }

  public final CountdownView getView() {
    return this.view;
  }
}
