/*
 * Gives a WalletDetailActivity its presenter. The Builder collects a WalletViewHolder and an
 * AppComponent, and build() refuses to finish without both. Each inject call writes a new
 * WalletDetailPresenter straight into the activity's presenter field, built from the view
 * WalletViewProvider takes from the module and the component's api service.
 */
package app.project.main.di.component;

import app.di.WalletViewHolder;
import app.di.WalletViewProvider;
import app.di.component.AppComponent;
import app.di.component.WalletDetailActivityInjector;
import app.presenter.WalletDetailPresenter;
import com.velnevia.mlgb.mvp.view.activity.WalletDetailActivity;
import dagger.internal.Preconditions;

/**
 * Builds the WalletDetailActivity's presenter from its view holder and the app's api service.
 */
public final class WalletDetailInjector implements WalletDetailActivityInjector {
    private final WalletViewHolder module;
    private final AppComponent appComponent;

    /**
     * Private, so instances come only from Builder.build() after both parts are checked.
     */
    private WalletDetailInjector(WalletViewHolder module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectActivity(WalletDetailActivity activity) {
        // A null api service throws NullPointerException with this message, so the activity is
        // never left with a presenter built on null.
        activity.presenter = new WalletDetailPresenter(WalletViewProvider.provideView(module),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(WalletDetailActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private WalletViewHolder module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Null throws NullPointerException here, at set time rather than at build.
         */
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(WalletViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public WalletDetailInjector build() {
            // Throws IllegalStateException naming the class when the matching setter was never
            // called.
            Preconditions.checkBuilderRequirement(module, WalletViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WalletDetailInjector(module, appComponent);
        }
    }
}
