/*
 * Keeps the ServiceView given at construction and returns that same reference from getView.
 */
package app.di.module;

import app.ui.view2.ServiceView;

public final class TenantsServiceModule {
  private final ServiceView view;

  public TenantsServiceModule(ServiceView view) {
    super();
    this.view = view;
  }

  public final ServiceView getView() {
    return this.view;
  }
}
