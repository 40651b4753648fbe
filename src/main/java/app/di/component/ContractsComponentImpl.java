/*
 * Binds a ContractPresenter to a ContractsFragment through ContractsFragmentBinder. The presenter
 * takes the AppComponent's apiService, the view ContractsViewProvider draws from the
 * ContractsModule, and skipTools, and a new one is created for every inject call. Both inputs come
 * only from the builder, which rejects null arguments and will not build until each is set.
 */
package app.di.component;

import app.di.module.ContractsModule;
import app.di.module.ContractsViewProvider;
import app.presenter.ContractPresenter;
import com.velnevia.mlgb.mvp.view.fragment.contract.ContractsFragment;
import com.velnevia.mlgb.mvp.view.fragment.contract.ContractsFragmentBinder;
import dagger.internal.Preconditions;

public final class ContractsComponentImpl implements ContractsFragmentInjector {

  private final AppComponent appComponent;
  private final ContractsModule module;

  /**
   * The parameters arrive module first, though the fields are assigned in the other order. build
   * passes them in this module-then-AppComponent order.
   */
  private ContractsComponentImpl(ContractsModule contractsFragmentModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    module = contractsFragmentModule;

  }

  public static ContractsComponentBuilder builder() {
    return new ContractsComponentBuilder();
  }

  private ContractsFragment injectContractsFragment(ContractsFragment contractsFragment) {
    ContractsFragmentBinder.bindPresenter(contractsFragment, provideContractsPresenter());
    return contractsFragment;
  }

  /**
   * Unlike most presenters here, apiService precedes the view, and skipTools comes last; the order
   * must match ContractPresenter's constructor. A null from either AppComponent method throws
   * NullPointerException before binding.
   */
  private ContractPresenter provideContractsPresenter() {
    ContractPresenter presenter = new ContractPresenter(
        Preconditions.checkNotNull(this.appComponent.apiService(),
            "Cannot return null from a non-@Nullable component method"),
        ContractsViewProvider.provideView(this.module),
        Preconditions.checkNotNull(this.appComponent.skipTools(),
            "Cannot return null from a non-@Nullable component method"));
    return presenter;
  }

  @Override
  public void inject(ContractsFragment fragment) {
    injectContractsFragment(fragment);
  }

  public static final class ContractsComponentBuilder {

    private ContractsModule module;
    private AppComponent appComponent;

    private ContractsComponentBuilder() {
    }

    public ContractsComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ContractsComponentBuilder module(ContractsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ContractsFragmentInjector build() {
      Preconditions.checkBuilderRequirement(this.module, ContractsModule.class);
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new ContractsComponentImpl(this.module, this.appComponent);
    }
  }
}
