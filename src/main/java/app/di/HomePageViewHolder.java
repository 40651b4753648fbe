package app.di;

import app.ui.view2.HomePageView;

/**
 * Keeps the view given at construction; the provider rejects a null one.
 */
public final class HomePageViewHolder {
  private final HomePageView view;

  public HomePageViewHolder(HomePageView view) {
    super();
    this.view = view;
  }

  public final HomePageView getView() {
    return this.view;
  }
}
