/*
 * Wires a WithDrawActivity to its presenter. The Builder collects a CountdownViewHolder and an
 * AppComponent, and build() checks that both were supplied. Each inject call then constructs a
 * WithDrawPresenter from the app component's social API and API service plus the holder's view,
 * and stores it in the activity's presenter field. Both inputs are kept for the component's
 * lifetime and are read again on every inject.
 */
package app.core.business.di.component;

import app.di.CountdownViewHolder;
import app.di.component.AppComponent;
import app.di.component.WithDrawActivityInjector;
import app.presenter.WithDrawPresenter;
import com.velnevia.mlgb.mvp.view.activity.WithDrawActivity;
import dagger.internal.Preconditions;

/**
 * Builds the WithDrawActivity's presenter from its view holder and the app component's services.
 */
public final class DaggerWithDrawComponent implements WithDrawActivityInjector {
    private final CountdownViewHolder withDrawModule;
    private final AppComponent appComponent;

    /**
     * Private so that instances come only from Builder.build, which has already rejected a missing
     * holder or app component.
     */
    private DaggerWithDrawComponent(CountdownViewHolder withDrawModule, AppComponent appComponent) {
        this.withDrawModule = withDrawModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WithDrawActivity activity) {
        // Arguments are evaluated left to right, so a null from socialApi, apiService or getView
        // throws NullPointerException with that message before any presenter exists. Each call
        // builds a new presenter, so injecting the same activity twice replaces the first one.
        activity.presenter = new WithDrawPresenter(
                Preconditions.checkNotNull(appComponent.socialApi(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(withDrawModule.getView(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    public static final class Builder {
        private CountdownViewHolder withDrawModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder withDrawModule(CountdownViewHolder withDrawModule) {
            this.withDrawModule = Preconditions.checkNotNull(withDrawModule);
            return this;
        }

        public WithDrawActivityInjector build() {
            Preconditions.checkBuilderRequirement(withDrawModule, CountdownViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerWithDrawComponent(withDrawModule, appComponent);
        }
    }
}
