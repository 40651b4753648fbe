/*
 * Supplies a HomeFragment with a HomePresenter assembled from the HomeModule's HomePageView and
 * four app-component services: launch config manager, location tools, API service and user token
 * manager. An instance is reached through Builder, whose setters reject null and whose build
 * requires both module and component. inject passes through injectFragment, which calls
 * createPresenter and attaches the result with SubwayPresenterBinder.bindPresenter. A new
 * presenter is made on every inject call.
 */
package app.di.component;

import app.chat.ui.HomeFragment;
import app.chat.ui.SubwayPresenterBinder;
import app.di.module.HomeModule;
import app.di.module.HomeViewFactory;
import app.presenter.HomePresenter;
import app.ui.view2.HomePageView;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.tools.LaunchConfigManager;
import com.velnevia.mlgb.tools.LocationTools;
import com.velnevia.mlgb.tools.MlgbUserTokenManager;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link HomeFragment} and injects it.
 */
public final class FragmentInjector implements PreviewMembersInjector {
    private final AppComponent appComponent;
    private final HomeModule module;

    private FragmentInjector(HomeModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fetches and null-checks each service in constructor-parameter order. The first null stops
     * creation with a NullPointerException carrying the shared message, so later services are not
     * requested.
     */
    private HomePresenter createPresenter() {
        HomePageView provideView = HomeViewFactory.provideView(this.module);
        LaunchConfigManager launchConfigManager = this.appComponent.launchConfigManager();
        Preconditions.checkNotNull(launchConfigManager, "Cannot return null from a non-@Nullable component method");
        LocationTools locationTools = this.appComponent.locationTools();
        Preconditions.checkNotNull(locationTools, "Cannot return null from a non-@Nullable component method");
        ApiService apiService = this.appComponent.apiService();
        Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable component method");
        MlgbUserTokenManager userTokenManager = this.appComponent.userTokenManager();
        Preconditions.checkNotNull(userTokenManager, "Cannot return null from a non-@Nullable component method");
        return new HomePresenter(provideView, launchConfigManager, locationTools, apiService, userTokenManager);
    }

    private HomeFragment injectFragment(HomeFragment instance) {
        SubwayPresenterBinder.bindPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Callers hold this object through the PreviewMembersInjector type that build returns.
     */
    @Override // app.di.component.PreviewMembersInjector
    public void inject(HomeFragment fragment) {
        injectFragment(fragment);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private HomeModule module;

        private Builder() {
        }

        public Builder setModule(HomeModule module) {
            this.module = (HomeModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = (AppComponent) Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Checks the module before the app component and throws IllegalStateException for the
         * first one left unset.
         */
        public PreviewMembersInjector build() {
            Preconditions.checkBuilderRequirement(this.module, HomeModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new FragmentInjector(this.module, this.appComponent);
        }
    }
}
