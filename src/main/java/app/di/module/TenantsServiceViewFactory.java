/*
 * Dagger factory that returns the ServiceView kept by TenantsServiceModule; get goes through the
 * static provideView, which asks the module on each call.
 */
package app.di.module;

import app.ui.view2.ServiceView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TenantsServiceViewFactory implements Factory<ServiceView> {
  private final TenantsServiceModule holder;

  public TenantsServiceViewFactory(TenantsServiceModule holder) {
    this.holder = holder;
  }

  @Override
  public ServiceView get() {
    return provideView(holder);
  }

  /**
   * A null view from the module throws Dagger's NullPointerException instead of being returned.
   */
  public static ServiceView provideView(TenantsServiceModule holder) {
    ServiceView view = holder.getView();
    return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
