/*
 * Keeps the ScripsTabView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.ScripsTabView;

public final class ScripsFeedModule {
  private final ScripsTabView view;

  public ScripsFeedModule(ScripsTabView view) {
    super();
    this.view = view;
  }

  public final ScripsTabView getView() {
    return this.view;
  }
}
