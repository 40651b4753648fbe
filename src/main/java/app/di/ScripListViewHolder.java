package app.di;

import app.ui.view2.ScripListView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class ScripListViewHolder {
  private final ScripListView view;

  public ScripListViewHolder(ScripListView view) {
    super();
    this.view = view;
  }

  public final ScripListView getView() {
    return this.view;
  }
}
