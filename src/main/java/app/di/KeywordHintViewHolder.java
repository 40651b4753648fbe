/*
 * Keeps the KeywordHintView passed to the constructor and returns that same reference from
 * getView.
 */
package app.di;

import app.ui.view2.KeywordHintView;

public final class KeywordHintViewHolder {
  private final KeywordHintView view;

  public KeywordHintViewHolder(KeywordHintView view) {
    super();
    this.view = view;
  }

  public final KeywordHintView getView() {
    return this.view;
  }
}
