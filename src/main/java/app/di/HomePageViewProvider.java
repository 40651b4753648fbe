package app.di;

import app.ui.view2.HomePageView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageViewProvider implements Factory<HomePageView> {
  private final HomePageViewHolder holder;

  public HomePageViewProvider(HomePageViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public HomePageView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws
   * NullPointerException.
   */
  public static HomePageView provideView(HomePageViewHolder holder) {
    HomePageView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
