/*
 * Keeps the KeywordView given at construction and returns that same reference from getView.
 */
package app.di;

import app.ui.view2.KeywordView;

public final class KeywordViewHolder {
  private final KeywordView view;

  public KeywordViewHolder(KeywordView view) {
    super();
    this.view = view;
  }

  public final KeywordView getView() {
    return this.view;
  }
}
