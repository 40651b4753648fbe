/*
 * Gives a SubletActivity a SubletPresenter built from the view held by an EmptyListenerHolder and
 * the app component's launch config manager. Builder collects the holder and the component,
 * rejecting null in each setter, and build throws unless both were set. Each inject call goes
 * through injectActivity, which creates a new presenter and assigns it via
 * SubletActivityMembersInjector.
 */
package app.di.component;

import app.di.EmptyListenerHolder;
import app.di.EmptyListenerProvider;
import app.presenter.SubletPresenter;
import com.velnevia.mlgb.mvp.view.activity.SubletActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link SubletActivity} and injects it.
 */
public final class SubletInjector implements SubletMembersInjector {
    private final AppComponent appComponent;

    private final EmptyListenerHolder module;

    private SubletInjector(EmptyListenerHolder module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private SubletActivity injectActivity(SubletActivity instance) {
        SubletActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Only the launch config manager comes from the component. A null from it throws
     * NullPointerException after the view has already been requested from the holder.
     */
    private SubletPresenter createPresenter() {
        return new SubletPresenter(
            EmptyListenerProvider.provideView(module),
            Preconditions.checkNotNull(appComponent.launchConfigManager(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SubletActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private EmptyListenerHolder module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The holder is checked before the component; if either is missing, build throws
         * IllegalStateException.
         */
        public SubletMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, EmptyListenerHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new SubletInjector(module, appComponent);
        }

        public Builder setModule(EmptyListenerHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
