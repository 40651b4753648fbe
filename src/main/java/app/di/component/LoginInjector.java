/*
 * Supplies a LoginActivity with a LoginPresenter built from the social API, the user token
 * manager, the view taken from a ResultViewHolder, and the API service. The holder fills the
 * module role: Builder.setModule stores it, and build refuses to continue unless it and an app
 * component are both present. inject calls injectActivity, which creates a new presenter on each
 * call and assigns it through LoginActivityMembersInjector.
 */
package app.di.component;

import app.di.ResultViewHolder;
import app.di.ResultViewProvider;
import app.presenter.LoginPresenter;
import com.velnevia.mlgb.mvp.view.activity.LoginActivity;
import com.velnevia.mlgb.mvp.view.activity.LoginActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link LoginActivity} and injects it.
 */
public final class LoginInjector implements LoginMembersInjector {
    private final AppComponent appComponent;

    private final ResultViewHolder module;

    private LoginInjector(ResultViewHolder module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private LoginActivity injectActivity(LoginActivity instance) {
        LoginActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * The view is passed third, after the social API and token manager. Arguments are evaluated
     * left to right, so a null social API throws NullPointerException before the token manager,
     * view or API service is requested.
     */
    private LoginPresenter createPresenter() {
        return new LoginPresenter(
            Preconditions.checkNotNull(appComponent.socialApi(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
            ResultViewProvider.provideView(module),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));

    }

    @Override
    public void inject(LoginActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ResultViewHolder module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException if the holder or the component is unset, checking the
         * holder first.
         */
        public LoginMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, ResultViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new LoginInjector(module, appComponent);
        }

        public Builder setModule(ResultViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
