package app.di.component;

import app.di.ViewHolder15;
import app.di.ViewProvider14Factory;
import app.presenter.QueryConfigProvider;
import com.velnevia.mlgb.mvp.view.activity.FilterActivity;
import com.velnevia.mlgb.mvp.view.activity.FilterActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Supplies each FilterActivity with a new QueryConfigProvider as its presenter.
 */
public final class FilterInjector implements FilterActivityInjector {
    private final ViewHolder15 filterModule;

    private final AppComponent appModule;

    private FilterInjector(
            ViewHolder15 filterModuleParam, AppComponent appModuleParam) {
        this.filterModule = filterModuleParam;
        this.appModule = appModuleParam;

    }

    public static FilterInjectorBuilder builder() {
        return new FilterInjectorBuilder();
    }

    /**
     * One provider instance is built per call, and activities do not share it.
     */
    private FilterActivity injectFilterActivity(FilterActivity instance) {
        FilterActivityMembersInjector.inject(instance, createFilterPresenter());
        return instance;
    }

    private QueryConfigProvider createFilterPresenter() {
        // Arguments are the view, the launch config manager, then the api service, evaluated in
        // that order. A null from either component method throws NullPointerException.
        return new QueryConfigProvider(ViewProvider14Factory.provideView14(filterModule),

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
        private ViewHolder15 filterModule;

        private AppComponent appModule;

        private FilterInjectorBuilder() {
        }

        /**
         * Throws IllegalStateException if the filter module or the app component is missing.
         */
        public FilterActivityInjector build() {
            checkBuilderRequirements();
            return new FilterInjector(filterModule, appModule);
        }

        public FilterInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Null fails here with NullPointerException instead of during build.
         */
        public FilterInjectorBuilder setFilterModule(ViewHolder15 module) {
            this.filterModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(filterModule, ViewHolder15.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
