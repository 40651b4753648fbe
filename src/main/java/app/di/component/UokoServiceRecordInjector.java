/*
 * Supplies a UokoServiceRecordActivity with a ServiceRecordPresenter assembled from the
 * UokoServiceRecordModule's view and the app component's API service. Builder is the only way in:
 * its setters reject null, and build throws if the module or component was never supplied. inject
 * routes through injectActivity, which builds a new presenter on every call and assigns it with
 * UokoServiceRecordActivityMembersInjector.
 */
package app.di.component;

import app.di.module.UokoServiceRecordModule;
import app.di.module.UokoServiceRecordViewFactory;
import app.presenter.ServiceRecordPresenter;
import com.velnevia.mlgb.mvp.view.activity.UokoServiceRecordActivity;
import com.velnevia.mlgb.mvp.view.activity.UokoServiceRecordActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link UokoServiceRecordActivity} and injects it.
 */
public final class UokoServiceRecordInjector implements UokoServiceRecordMembersInjector {
    private final AppComponent appComponent;

    private final UokoServiceRecordModule module;

    private UokoServiceRecordInjector(UokoServiceRecordModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same instance it was given; inject ignores the result.
     */
    private UokoServiceRecordActivity injectActivity(UokoServiceRecordActivity instance) {
        UokoServiceRecordActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Builds a ServiceRecordPresenter, not a type named after the activity. The view is fetched
     * first, and a null API service then throws NullPointerException, so no presenter is assigned.
     */
    private ServiceRecordPresenter createPresenter() {
        return new ServiceRecordPresenter(
            UokoServiceRecordViewFactory.provideView(module),
            Preconditions.checkNotNull(
                appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(UokoServiceRecordActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private UokoServiceRecordModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException for the first unset dependency, checking the module before
         * the component.
         */
        public UokoServiceRecordMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, UokoServiceRecordModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new UokoServiceRecordInjector(module, appComponent);
        }

        public Builder setModule(UokoServiceRecordModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
