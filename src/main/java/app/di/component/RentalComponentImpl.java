/*
 * Injects a ScripsFragment with a new ScripsFeedPresenter, made from the ScripsFeedModule's view
 * and the AppComponent's apiService and userTokenManager, and bound through ListPresenterBinder.
 * Dependencies arrive only through the builder, whose setters reject null and whose build method
 * insists both are set. Each inject call makes another presenter from the stored inputs.
 */
package app.di.component;

import app.di.module.ScripsFeedModule;
import app.di.module.ScripsFeedViewProvider;
import app.presenter.ScripsFeedPresenter;
import app.chat.ui.ListPresenterBinder;
import app.chat.ui.ScripsFragment;
import dagger.internal.Preconditions;

final public class RentalComponentImpl implements ContractPresenterInjector {
  private final ScripsFeedModule module;
  private final AppComponent appComponent;

  private RentalComponentImpl(ScripsFeedModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The arguments are view, apiService, userTokenManager, in ScripsFeedPresenter's constructor
   * order. A null service aborts injection with NullPointerException before the fragment is bound.
   */
  private ScripsFeedPresenter provideRentalPresenter() {
    return new ScripsFeedPresenter(
        ScripsFeedViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private ScripsFragment injectRentalTarget(ScripsFragment instance) {
    ListPresenterBinder.bindPresenter(instance, provideRentalPresenter());
    return instance;
  }

  @Override
  public void inject(ScripsFragment rentalTarget) {
    injectRentalTarget(rentalTarget);
  }

  public static RentalComponentBuilder builder() {
    return new RentalComponentBuilder();
  }

  public static final class RentalComponentBuilder {
    private ScripsFeedModule module;

    private AppComponent appComponent;

    private RentalComponentBuilder() {
    }

    /**
     * build is declared before the setters but still needs both values set first. Omitting either
     * throws IllegalStateException naming the missing type.
     */
    public ContractPresenterInjector build() {
      Preconditions.checkBuilderRequirement(module, ScripsFeedModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new RentalComponentImpl(module, appComponent);
    }

    public RentalComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RentalComponentBuilder module(ScripsFeedModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
