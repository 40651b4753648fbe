/*
 * Equips a SearchActivity with a new SearchPresenter built from a value that
 * KeywordViewProvider.provideDomain3 derives from a KeywordViewHolder, plus the api service of an
 * AppComponent. The builder needs both inputs before build succeeds, and inject can then be called
 * once for each activity.
 */
package app.di.component;

import app.di.KeywordViewHolder;
import app.di.KeywordViewProvider;
import app.presenter.SearchPresenter;
import com.velnevia.mlgb.mvp.view.activity.SearchActivity;
import com.velnevia.mlgb.mvp.view.activity.SearchInjector;
import dagger.internal.Preconditions;

public final class SearchActivityInjector2 implements SearchActivityInjector {
  private final KeywordViewHolder searchModule;

  private final AppComponent appModule;

  private SearchActivityInjector2(
      KeywordViewHolder searchModuleParam, AppComponent appModuleParam) {
    this.searchModule = searchModuleParam;
    this.appModule = appModuleParam;

  }

  public static SearchActivityInjectorBuilder builder() {
    return new SearchActivityInjectorBuilder();
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    // Creates a separate presenter for each activity and hands both to SearchInjector.inject.
    SearchInjector.inject(instance, createSearchPresenter());
    return instance;
  }

  private SearchPresenter createSearchPresenter() {
    // A null api service throws NullPointerException with this message before the presenter is
    // constructed.
    return new SearchPresenter(KeywordViewProvider.provideDomain3(searchModule), Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"));

  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  public static final class SearchActivityInjectorBuilder {
    private KeywordViewHolder searchModule;

    private AppComponent appModule;

    private SearchActivityInjectorBuilder() {
    }

    public SearchActivityInjector build() {
      // Throws IllegalStateException naming whichever input is still unset, checking the holder
      // first.
      checkBuilderRequirements();
      return new SearchActivityInjector2(searchModule, appModule);
    }

    public SearchActivityInjectorBuilder setAppModule(AppComponent module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    public SearchActivityInjectorBuilder setSearchModule(KeywordViewHolder module) {
      // Null is refused at once, so only a skipped call can leave this field empty.
      this.searchModule = Preconditions.checkNotNull(module);
      return this;
    }

    private void checkBuilderRequirements() {
      Preconditions.checkBuilderRequirement(searchModule, KeywordViewHolder.class);
      Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
    }
  }
}
