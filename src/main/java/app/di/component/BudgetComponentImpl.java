/*
 * Wires a BudgetActivity: inject builds a BudgetPresenter from the view BudgetViewProvider takes
 * from the BudgetModule and from the AppComponent's apiService, then hands it to BudgetInjector.
 * The nested builder collects both inputs and rejects null at each setter. Its build method will
 * not construct the component until both are set, and the component keeps them for every later
 * inject call.
 */
package app.di.component;

import app.di.module.BudgetModule;
import app.di.module.BudgetViewProvider;
import app.presenter.BudgetPresenter;
import com.velnevia.mlgb.mvp.view.activity.BudgetActivity;
import com.velnevia.mlgb.mvp.view.activity.BudgetInjector;
import dagger.internal.Preconditions;

final public class BudgetComponentImpl implements BudgetComponent {
  private final BudgetModule module;
  private final AppComponent appComponent;

  private BudgetComponentImpl(BudgetModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * Builds a new presenter on every call, so each injected activity gets its own. A null
   * apiService throws NullPointerException here, before BudgetInjector is reached.
   */
  private BudgetPresenter provideBudgetPresenter() {
    return new BudgetPresenter(
        BudgetViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private BudgetActivity injectBudgetActivity(BudgetActivity instance) {
    BudgetInjector.inject(instance, provideBudgetPresenter());
    return instance;
  }

  @Override
  public void inject(BudgetActivity budgetActivity) {
    injectBudgetActivity(budgetActivity);
  }

  public static BudgetComponentBuilder builder() {
    return new BudgetComponentBuilder();
  }

  public static final class BudgetComponentBuilder {
    private BudgetModule module;

    private AppComponent appComponent;

    private BudgetComponentBuilder() {
    }

    public BudgetComponent build() {
      // An unset requirement makes build throw IllegalStateException naming the missing class,
      // instead of letting a null reach inject later.
      Preconditions.checkBuilderRequirement(module, BudgetModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new BudgetComponentImpl(module, appComponent);
    }

    public BudgetComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public BudgetComponentBuilder module(BudgetModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
