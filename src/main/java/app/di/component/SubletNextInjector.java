package app.di.component;

import app.di.module.SubletNextModule;
import app.di.module.SubletNextViewFactory;
import app.presenter.SubletNextPresenter;
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link SubletNextActivity} and injects it.
 */
public final class SubletNextInjector implements SubletNextMembersInjector {
    private final AppComponent appComponent;

    private final SubletNextModule module;

    private SubletNextInjector(SubletNextModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call creates a new presenter, so presenters are never shared between activities or
     * repeated injections.
     */
    private SubletNextActivity injectActivity(SubletNextActivity instance) {
        SubletNextActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Arguments are evaluated left to right. The first component getter returning null throws
     * NullPointerException, and later getters are not called. The order must match the
     * SubletNextPresenter constructor.
     */
    private SubletNextPresenter createPresenter() {
        return new SubletNextPresenter(
            SubletNextViewFactory.provideView(module),
            Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.getUploadManager(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.getLaunchConfigManager(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SubletNextActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private SubletNextModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both values are required; a missing one throws IllegalStateException naming its type.
         */
        public SubletNextMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, SubletNextModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SubletNextInjector(module, appComponent);
        }

        public Builder setModule(SubletNextModule module) {
            // Null is refused here with NullPointerException instead of surfacing in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
