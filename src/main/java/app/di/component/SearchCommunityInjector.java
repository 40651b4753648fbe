/*
 * Gives each SearchCommunityActivity a new SearchCommunityPresenter built from a view derived from
 * a CommunityViewHolder and the api service of an AppComponent. The builder collects both inputs,
 * and build rejects the configuration if either is missing. After that, inject creates a presenter
 * for each call and hands it to SearchCommunityActivityMembersInjector.inject.
 */
package app.di.component;

import app.di.CommunityViewHolder;
import app.di.CommunityViewProvider;
import app.presenter.SearchCommunityPresenter;
import com.velnevia.mlgb.mvp.view.activity.SearchCommunityActivity;
import com.velnevia.mlgb.mvp.view.activity.SearchCommunityActivityMembersInjector;
import dagger.internal.Preconditions;

public final class SearchCommunityInjector implements SearchCommunityActivityInjector {
    /**
     * Kept for the life of this injector; each presenter gets the view that
     * CommunityViewProvider.provideView7 derives from it.
     */
    private final CommunityViewHolder searchCommunityModule;

    private final AppComponent appModule;

    private SearchCommunityInjector(
            CommunityViewHolder searchCommunityModuleParam, AppComponent appModuleParam) {
        this.searchCommunityModule = searchCommunityModuleParam;
        this.appModule = appModuleParam;

    }

    public static SearchCommunityInjectorBuilder builder() {
        return new SearchCommunityInjectorBuilder();
    }

    private SearchCommunityActivity injectSearchCommunityActivity(SearchCommunityActivity instance) {
        // Every call builds its own presenter, so no two activities share one.
        SearchCommunityActivityMembersInjector.inject(instance, createSearchCommunityPresenter());
        return instance;
    }

    private SearchCommunityPresenter createSearchCommunityPresenter() {
        // The api service is fetched on each call, and a null from it throws NullPointerException
        // with the given message.
        return new SearchCommunityPresenter(CommunityViewProvider.provideView7(searchCommunityModule),

                Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SearchCommunityActivity activity) {
        injectSearchCommunityActivity(activity);
    }

    public static final class SearchCommunityInjectorBuilder {
        private CommunityViewHolder searchCommunityModule;

        private AppComponent appModule;

        private SearchCommunityInjectorBuilder() {
        }

        public SearchCommunityActivityInjector build() {
            // Fails with IllegalStateException naming the first unset type, checking the holder
            // first and then the AppComponent.
            checkBuilderRequirements();
            return new SearchCommunityInjector(searchCommunityModule, appModule);
        }

        public SearchCommunityInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public SearchCommunityInjectorBuilder setSearchCommunityModule(CommunityViewHolder module) {
            // Null is rejected here with NullPointerException, so a missing holder can only mean
            // this setter was never called.
            this.searchCommunityModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(searchCommunityModule, CommunityViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
