/*
 * Gives a VerificationActivity a VerificationPresenter made from the view held by a
 * MessageViewHolder, the user token manager and the API service. Builder stores the holder as the
 * module along with the app component, rejecting null in each setter, and build throws unless both
 * were set. inject runs injectActivity, which creates a new presenter on each call and assigns it
 * via VerificationActivityMembersInjector.
 */
package app.di.component;

import app.di.MessageViewHolder;
import app.di.MessageViewProvider;
import app.presenter.VerificationPresenter;
import com.velnevia.mlgb.mvp.view.activity.VerificationActivity;
import com.velnevia.mlgb.mvp.view.activity.VerificationActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link VerificationActivity} and injects it.
 */
public final class VerificationInjector implements VerificationMembersInjector {
    private final AppComponent appComponent;

    private final MessageViewHolder module;

    private VerificationInjector(MessageViewHolder module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private VerificationActivity injectActivity(VerificationActivity instance) {
        VerificationActivityMembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Arguments are evaluated as view, token manager, API service. A null from either component
     * method throws NullPointerException before the presenter is constructed, so injectPresenter
     * is never reached.
     */
    private VerificationPresenter createPresenter() {
        return new VerificationPresenter(
            MessageViewProvider.provideView(module),
            Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(VerificationActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private MessageViewHolder module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The holder is checked before the component; the first one missing throws
         * IllegalStateException.
         */
        public VerificationMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, MessageViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new VerificationInjector(module, appComponent);
        }

        public Builder setModule(MessageViewHolder module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
