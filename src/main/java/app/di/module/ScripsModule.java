/*
 * Keeps the ScripListView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.ScripListView;

public final class ScripsModule {
  private final ScripListView view;

  public ScripsModule(ScripListView view) {
    super();
    this.view = view;
  }

  public final ScripListView getView() {
    return this.view;
  }
}
