/*
 * Builds a ModifyPersonalPresenter for a ModifyPersonalActivity and assigns it to the activity's
 * presenter field. The presenter takes three services from the AppComponent (API service, upload
 * manager and user token manager) plus the view read from the UserDetailViewHolder. The Builder
 * keeps both inputs and rejects null in each setter. build() throws IllegalStateException if
 * either is missing. The component then holds them unchanged, and each inject() creates a new
 * presenter.
 */
package app.mobile.main.di.component;

import app.di.UserDetailViewHolder;
import app.di.component.AppComponent;
import app.di.component.ModifyPersonalActivityInjector;
import app.presenter.ModifyPersonalPresenter;
import com.velnevia.mlgb.mvp.view.activity.ModifyPersonalActivity;
import dagger.internal.Preconditions;

/**
 * Builds the ModifyPersonalActivity's presenter from its view holder and the app component's services.
 */
public final class DaggerModifyPersonalComponent implements ModifyPersonalActivityInjector {
    private final UserDetailViewHolder modifyPersonalModule;
    private final AppComponent appComponent;

    private DaggerModifyPersonalComponent(UserDetailViewHolder modifyPersonalModule, AppComponent appComponent) {
        this.modifyPersonalModule = modifyPersonalModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(ModifyPersonalActivity activity) {
        // Arguments are checked left to right: the API service, the upload manager, the token
        // manager, then the holder's view. The first null among them throws NullPointerException
        // with its message, and no presenter is assigned. For example, a null uploadManager()
        // fails before the view is ever read.
        activity.presenter = new ModifyPersonalPresenter(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.uploadManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(modifyPersonalModule.getView(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    public static final class Builder {
        private UserDetailViewHolder modifyPersonalModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder modifyPersonalModule(UserDetailViewHolder modifyPersonalModule) {
            this.modifyPersonalModule = Preconditions.checkNotNull(modifyPersonalModule);
            return this;
        }

        public ModifyPersonalActivityInjector build() {
            Preconditions.checkBuilderRequirement(modifyPersonalModule, UserDetailViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerModifyPersonalComponent(modifyPersonalModule, appComponent);
        }
    }
}
