/*
 * Injects a ScripsDetailActivity through ScripsDetailInjector with a ScripPresenter assembled from
 * the ScripsDetailModule's view and three AppComponent services: apiService, skipTools and
 * userTokenManager. Inputs come only through the builder, which throws on a null setter argument
 * and on any input still unset at build. The component stores them and builds a fresh presenter
 * every time inject runs.
 */
package app.di.component;

import app.di.module.ScripsDetailModule;
import app.di.module.ScripsDetailViewProvider;
import app.presenter.ScripPresenter;
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity;
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailInjector;
import dagger.internal.Preconditions;

final public class ScripsDetailComponentImpl implements ScripsDetailComponent {
  private final ScripsDetailModule module;
  private final AppComponent appComponent;

  private ScripsDetailComponentImpl(ScripsDetailModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The order is view, apiService, skipTools, userTokenManager, matching ScripPresenter's
   * constructor. The services are fetched left to right, so if skipTools returns null the
   * NullPointerException comes after apiService was requested and before userTokenManager is.
   */
  private ScripPresenter provideScripsDetailPresenter() {
    return new ScripPresenter(
        ScripsDetailViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.skipTools(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private ScripsDetailActivity injectScripsDetailActivity(ScripsDetailActivity instance) {
    ScripsDetailInjector.inject(instance, provideScripsDetailPresenter());
    return instance;
  }

  @Override
  public void inject(ScripsDetailActivity scripsDetailActivity) {
    injectScripsDetailActivity(scripsDetailActivity);
  }

  public static ScripsDetailComponentBuilder builder() {
    return new ScripsDetailComponentBuilder();
  }

  public static final class ScripsDetailComponentBuilder {
    private ScripsDetailModule module;

    private AppComponent appComponent;

    private ScripsDetailComponentBuilder() {
    }

    public ScripsDetailComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ScripsDetailComponentBuilder module(ScripsDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Omitting the module or AppComponent throws IllegalStateException here instead of a later
     * NullPointerException inside inject.
     */
    public ScripsDetailComponent build() {
      Preconditions.checkBuilderRequirement(module, ScripsDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ScripsDetailComponentImpl(module, appComponent);
    }
  }
}
