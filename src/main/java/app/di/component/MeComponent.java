/*
 * Wires a MeFragment to its presenter. The Builder collects a UserProfileViewHolder and an
 * AppComponent, and build() checks that both were set. Each inject call builds a MePresenter from
 * the holder's view, taken through UserProfileViewProvider.provideView, plus five app-level
 * services: launch config, API service, skip tools, user token manager and IM manager.
 */
package app.di.component;

import app.chat.ui.MeFragment;
import app.di.UserProfileViewHolder;
import app.di.UserProfileViewProvider;
import app.presenter.MePresenter;
import dagger.internal.Preconditions;

/**
 * Builds the MeFragment's presenter from its view holder and the app component's services.
 */
public final class MeComponent implements MeFragmentInjector {
    private final UserProfileViewHolder meModule;
    private final AppComponent appComponent;

    private MeComponent(UserProfileViewHolder meModule, AppComponent appComponent) {
        this.meModule = meModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MeFragment fragment) {
        // Services are fetched in argument order, and the first null among them throws
        // NullPointerException with the given message, leaving the fragment's previous presenter
        // in place. A successful call always replaces it with a new instance.
        fragment.presenter = new MePresenter(UserProfileViewProvider.provideView(meModule),
                Preconditions.checkNotNull(appComponent.launchConfigManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.skipTools(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.imManager(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private UserProfileViewHolder meModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder meModule(UserProfileViewHolder meModule) {
            // A null argument is rejected here with NullPointerException, so build() can only fail
            // because this setter was never called.
            this.meModule = Preconditions.checkNotNull(meModule);
            return this;
        }

        public MeFragmentInjector build() {
            Preconditions.checkBuilderRequirement(meModule, UserProfileViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MeComponent(meModule, appComponent);
        }
    }
}
