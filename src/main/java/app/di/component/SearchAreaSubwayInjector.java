/*
 * Supplies a SearchAreaSubwayActivity with a new SearchAreaSubwayPresenter made from a view
 * derived from a SearchFilterViewHolder plus the location tools and api service of an
 * AppComponent. A caller sets both inputs on the builder, calls build, which verifies both are
 * present, and then calls inject for each activity.
 */
package app.di.component;

import app.di.SearchFilterViewHolder;
import app.di.SearchFilterViewProvider;
import app.presenter.SearchAreaSubwayPresenter;
import com.velnevia.mlgb.mvp.view.activity.SearchAreaSubwayActivity;
import com.velnevia.mlgb.mvp.view.activity.SearchAreaSubwayActivityMembersInjector;
import dagger.internal.Preconditions;

public final class SearchAreaSubwayInjector implements SearchAreaSubwayActivityInjector {
    /**
     * Reused for every injection; SearchFilterViewProvider.provideView3 derives the presenter's
     * first argument from it.
     */
    private final SearchFilterViewHolder searchAreaModule;

    private final AppComponent appModule;

    private SearchAreaSubwayInjector(SearchFilterViewHolder searchAreaModuleParam, AppComponent appModuleParam) {
        this.searchAreaModule = searchAreaModuleParam;
        this.appModule = appModuleParam;

    }

    public static SearchAreaSubwayInjectorBuilder builder() {
        return new SearchAreaSubwayInjectorBuilder();
    }

    private SearchAreaSubwayActivity injectSearchAreaSubwayActivity(SearchAreaSubwayActivity instance) {
        // A fresh presenter is built for each call and passed to
        // SearchAreaSubwayActivityMembersInjector.inject with the activity.
        SearchAreaSubwayActivityMembersInjector.inject(instance, createSearchAreaPresenter());
        return instance;
    }

    private SearchAreaSubwayPresenter createSearchAreaPresenter() {
        // The arguments go in the order view, location tools, api service; a null from either
        // AppComponent method throws NullPointerException and no presenter is created.
        return new SearchAreaSubwayPresenter(SearchFilterViewProvider.provideView3(searchAreaModule), Preconditions.checkNotNull(appModule.locationTools(),
                "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appModule.apiService(),
                        "Cannot return null from a non-@Nullable component method"));

    }

    @Override
    public void inject(SearchAreaSubwayActivity activity) {
        injectSearchAreaSubwayActivity(activity);
    }

    public static final class SearchAreaSubwayInjectorBuilder {
        private SearchFilterViewHolder searchAreaModule;

        private AppComponent appModule;

        private SearchAreaSubwayInjectorBuilder() {}

        public SearchAreaSubwayActivityInjector build() {
            // Throws IllegalStateException if either setter was skipped, checking the holder
            // before the AppComponent.
            checkBuilderRequirements();
            return new SearchAreaSubwayInjector(searchAreaModule, appModule);
        }

        public SearchAreaSubwayInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public SearchAreaSubwayInjectorBuilder setSearchAreaModule(SearchFilterViewHolder module) {
            // A null holder is rejected immediately, so build never sees a null that was passed
            // in.
            this.searchAreaModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(searchAreaModule, SearchFilterViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
