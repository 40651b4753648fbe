package app.di;

import app.ui.view2.ServiceView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceViewProvider implements Factory<ServiceView> {
  private final ServiceViewHolder holder;

  public ServiceViewProvider(ServiceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public ServiceView get() {
    return provideView(holder);
  }

  /**
   * Every get() returns the one view stored in the holder; a null view throws
   * NullPointerException.
   */
  public static ServiceView provideView(ServiceViewHolder holder) {
    ServiceView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
