/*
 * Wires a TenantsServiceActivity with a TenantsServicePresenter built from the
 * TenantsServiceModule's view and the app component's API service. The private constructor leaves
 * Builder as the only entry: each setter rejects null immediately, and build throws unless both
 * module and component were set. inject hands off to injectActivity, which creates a new presenter
 * on each call and assigns it via TenantsServiceActivityMembersInjector.
 */
package app.di.component;

import app.di.module.TenantsServiceModule;
import app.di.module.TenantsServiceViewFactory;
import app.presenter.TenantsServicePresenter;
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity;
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link TenantsServiceActivity} and injects it.
 */
public final class TenantsServiceInjector implements TenantsServiceMembersInjector {
    private final AppComponent appComponent;

    private final TenantsServiceModule module;

    private TenantsServiceInjector(TenantsServiceModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private TenantsServiceActivity injectActivity(TenantsServiceActivity instance) {
        TenantsServiceActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * The view is requested from the module before the API service, so a null service throws
     * NullPointerException only after the view lookup has run.
     */
    private TenantsServicePresenter createPresenter() {
        return new TenantsServicePresenter(
            TenantsServiceViewFactory.provideView(module),
            Preconditions.checkNotNull(
                appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(TenantsServiceActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private TenantsServiceModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first, then the component; the first missing one throws
         * IllegalStateException.
         */
        public TenantsServiceMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, TenantsServiceModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TenantsServiceInjector(module, appComponent);
        }

        public Builder setModule(TenantsServiceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
