/*
 * Gives a HouseKeeperActivity a HouseKeeperPresenter made from the HouseKeeperModule's view, the
 * app component's API service and its upload manager. Construction goes through Builder, which
 * rejects null in its setters. Its build throws if either the module or the app component was
 * never supplied. inject delegates to injectActivity, which builds a new presenter on each call
 * and assigns it through HouseKeeperActivityMembersInjector.
 */
package app.di.component;

import app.di.module.HouseKeeperModule;
import app.di.module.HouseKeeperViewFactory;
import app.presenter.HouseKeeperPresenter;
import com.velnevia.mlgb.mvp.view.activity.HouseKeeperActivity;
import com.velnevia.mlgb.mvp.view.activity.HouseKeeperActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link HouseKeeperActivity} and injects it.
 */
public final class HouseKeeperInjector implements HouseKeeperMembersInjector {
    private final AppComponent appComponent;

    private final HouseKeeperModule module;

    private HouseKeeperInjector(HouseKeeperModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private HouseKeeperActivity injectActivity(HouseKeeperActivity instance) {
        HouseKeeperActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Arguments are evaluated in order: view, API service, upload manager, API service. Each
     * component result is null-checked on its own, so a null from any call aborts with
     * NullPointerException before the presenter exists.
     */
    private HouseKeeperPresenter createPresenter() {
        return new HouseKeeperPresenter(
            HouseKeeperViewFactory.provideView(module),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.uploadManager(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"))
        ;
    }

    @Override
    public void inject(HouseKeeperActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private HouseKeeperModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked before the component; the first missing one triggers
         * IllegalStateException.
         */
        public HouseKeeperMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, HouseKeeperModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HouseKeeperInjector(module, appComponent);
        }

        public Builder setModule(HouseKeeperModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
