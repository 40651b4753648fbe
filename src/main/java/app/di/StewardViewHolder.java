package app.di;

import app.ui.view2.StewardView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class StewardViewHolder {
  private final StewardView view;

  public StewardViewHolder(StewardView view) {
    super();
    this.view = view;
  }

  public final StewardView getView() {
    return this.view;
  }
}
