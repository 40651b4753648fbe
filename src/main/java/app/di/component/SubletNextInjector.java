/*
 * Supplies a SubletNextActivity with a SubletNextPresenter made from the view held by a
 * NoOpViewHolder plus the app component's API service, upload manager and launch config manager.
 * Instances come only from Builder, whose setters reject null and whose build throws unless both
 * holder and component were given. inject runs injectActivity, which makes a new presenter for
 * every call and assigns it through SubletNextActivityMembersInjector.
 */
package app.di.component;

import app.di.NoOpViewHolder;
import app.di.NoOpViewProvider;
import app.presenter.SubletNextPresenter;
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link SubletNextActivity} and injects it.
 */
public final class SubletNextInjector implements SubletNextMembersInjector {
    private final AppComponent appComponent;

    private final NoOpViewHolder module;

    private SubletNextInjector(NoOpViewHolder module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private SubletNextActivity injectActivity(SubletNextActivity instance) {
        SubletNextActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Arguments are evaluated left to right: view, API service, upload manager, launch config
     * manager. Each component result is null-checked separately, and the first null aborts with
     * NullPointerException before the constructor runs.
     */
    private SubletNextPresenter createPresenter() {
        return new SubletNextPresenter(
            NoOpViewProvider.provideView(module),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.uploadManager(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.launchConfigManager(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SubletNextActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private NoOpViewHolder module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the holder and then the component, throwing IllegalStateException for the first
         * one unset.
         */
        public SubletNextMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, NoOpViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SubletNextInjector(module, appComponent);
        }

        public Builder setModule(NoOpViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
