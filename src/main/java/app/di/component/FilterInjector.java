/*
 * Injects a FilterActivity with a new QueryConfigProvider made from a view derived from a
 * FilterViewHolder plus the launch config manager and api service of an AppComponent. Calls must
 * come in order: builder, both setters, build, then inject. build stops with an error if either
 * input is missing.
 */
package app.di.component;

import app.di.FilterViewHolder;
import app.di.FilterViewProvider;
import app.presenter.QueryConfigProvider;
import com.velnevia.mlgb.mvp.view.activity.FilterActivity;
import com.velnevia.mlgb.mvp.view.activity.FilterActivityMembersInjector;
import dagger.internal.Preconditions;

public final class FilterInjector implements FilterActivityInjector {
    private final FilterViewHolder filterModule;

    private final AppComponent appModule;

    private FilterInjector(
            FilterViewHolder filterModuleParam, AppComponent appModuleParam) {
        this.filterModule = filterModuleParam;
        this.appModule = appModuleParam;

    }

    public static FilterInjectorBuilder builder() {
        return new FilterInjectorBuilder();
    }

    private FilterActivity injectFilterActivity(FilterActivity instance) {
        // A fresh QueryConfigProvider is created on each call and handed to
        // FilterActivityMembersInjector.inject.
        FilterActivityMembersInjector.inject(instance, createFilterPresenter());
        return instance;
    }

    private QueryConfigProvider createFilterPresenter() {
        // The arguments are the view from provideView14, then the launch config manager, then the
        // api service; a null from either service throws NullPointerException before construction.
        return new QueryConfigProvider(FilterViewProvider.provideView14(filterModule),

                Preconditions.checkNotNull(appModule.launchConfigManager(),
                        "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appModule.apiService(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(FilterActivity activity) {
        injectFilterActivity(activity);
    }

    public static final class FilterInjectorBuilder {
        private FilterViewHolder filterModule;

        private AppComponent appModule;

        private FilterInjectorBuilder() {
        }

        public FilterActivityInjector build() {
            // Throws IllegalStateException when the holder or the AppComponent was not set,
            // checking the holder first.
            checkBuilderRequirements();
            return new FilterInjector(filterModule, appModule);
        }

        public FilterInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public FilterInjectorBuilder setFilterModule(FilterViewHolder module) {
            // Null is rejected at once, which keeps the stored holder non-null once it has been
            // set.
            this.filterModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(filterModule, FilterViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
