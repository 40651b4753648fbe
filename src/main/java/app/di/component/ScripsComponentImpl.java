/*
 * Injects a ScripsActivity with a ScripsListPresenter built from the ScripsModule's view and the
 * AppComponent's apiService, handed over through ScripsInjector. The builder rejects null at each
 * setter, and build refuses to proceed unless both the module and AppComponent were given. The
 * component retains them and creates a new presenter on each inject call.
 */
package app.di.component;

import app.di.module.ScripsModule;
import app.di.module.ScripsViewProvider;
import app.presenter.ScripsListPresenter;
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity;
import com.velnevia.mlgb.mvp.view.activity.ScripsInjector;
import dagger.internal.Preconditions;

final public class ScripsComponentImpl implements ScripsComponent {
  private final ScripsModule module;
  private final AppComponent appComponent;

  private ScripsComponentImpl(ScripsModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  /**
   * The view comes first, then apiService, following the ScripsListPresenter constructor. A null
   * apiService stops injection with NullPointerException.
   */
  private ScripsListPresenter provideScripsPresenter() {
    return new ScripsListPresenter(
        ScripsViewProvider.provideView(module),
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method")
    );
  }

  private ScripsActivity injectScripsActivity(ScripsActivity instance) {
    ScripsInjector.inject(instance, provideScripsPresenter());
    return instance;
  }

  @Override
  public void inject(ScripsActivity scripsActivity) {
    injectScripsActivity(scripsActivity);
  }

  public static ScripsComponentBuilder builder() {
    return new ScripsComponentBuilder();
  }

  public static final class ScripsComponentBuilder {
    private ScripsModule module;

    private AppComponent appComponent;

    private ScripsComponentBuilder() {
    }

    public ScripsComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ScripsComponentBuilder module(ScripsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each successful call returns a separate component over the same stored module and
     * AppComponent.
     */
    public ScripsComponent build() {
      Preconditions.checkBuilderRequirement(module, ScripsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ScripsComponentImpl(module, appComponent);
    }
  }
}
