/*
 * Wires a FollowActivity with a new FollowPresenter built from the FollowModule's view and the app
 * component's API service. The only way to obtain an instance is Builder: setModule and
 * setAppComponent each reject null immediately, and build refuses to proceed if either was never
 * called. Each inject call creates and assigns a separate presenter; between calls only the module
 * and component references are held.
 */
package app.di.component;

import app.di.module.FollowModule;
import app.di.module.FollowViewFactory;
import app.presenter.FollowPresenter;
import com.velnevia.mlgb.mvp.view.activity.FollowActivity;
import com.velnevia.mlgb.mvp.view.activity.FollowActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link FollowActivity} and injects it.
 */
public final class FollowInjector implements FollowMembersInjector {
    private final AppComponent appComponent;

    private final FollowModule module;

    private FollowInjector(FollowModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private FollowActivity injectActivity(FollowActivity instance) {
        FollowActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * A null API service throws NullPointerException here, so no presenter is assigned on that
     * inject call.
     */
    private FollowPresenter createPresenter() {
        return new FollowPresenter(
            FollowViewFactory.provideView(module),
            Preconditions.checkNotNull(
                appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(FollowActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private FollowModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the first missing dependency; the module is checked
         * before the app component.
         */
        public FollowMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, FollowModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FollowInjector(module, appComponent);
        }

        public Builder setModule(FollowModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
