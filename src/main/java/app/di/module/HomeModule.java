/*
 * Keeps the HomePageView given at construction and returns it from getView.
 */
package app.di.module;

import app.ui.view2.HomePageView;

public final class HomeModule {
  private final HomePageView view;

  public HomeModule(HomePageView view) {
    super();
    this.view = view;
  }

  public final HomePageView getView() {
    return this.view;
  }
}
