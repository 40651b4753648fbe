package app.di;

import app.ui.view2.RescissionView;

/**
 * Keeps the view given at construction; nothing shown here checks it for null.
 */
public final class RescissionViewHolder {
  private final RescissionView view;

  public RescissionViewHolder(RescissionView view) {
    super();
    this.view = view;
  }

  public final RescissionView getView() {
    return this.view;
  }
}
