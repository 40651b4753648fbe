/*
 * Supplies the HomePageView to the Dagger graph from a HomeModule. get delegates to the static
 * provideView on each call.
 */
package app.di.module;

import app.ui.view2.HomePageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewFactory implements Factory<HomePageView> {
  private final HomeModule holder;

  public HomeViewFactory(HomeModule holder) {
    this.holder = holder;
  }

  @Override
  public HomePageView get() {
    return provideView(holder);
  }

  public static HomePageView provideView(HomeModule holder) {
    HomePageView view = holder.getView();
    // A null view throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
