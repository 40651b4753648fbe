/*
 * Injects a PersonalHomePageActivity with a PersonalHomePresenter. The presenter is assembled from
 * a view held by a PersonalHomePageViewHolder and three services of a parent AppComponent: the
 * ApiService, SkipTools and the user token manager. The Builder requires both the holder and the
 * component. Each inject call then builds a new presenter and gives it to
 * PersonalHomePageActivityBinder.
 */
package app.di.component;

import app.di.PersonalHomePageViewHolder;
import app.di.PersonalHomePageViewProvider;
import app.presenter.PersonalHomePresenter;
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity;
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivityBinder;
import dagger.internal.Preconditions;

public final class PersonalHomePageActivityComponent implements PersonalHomePageInjector {
    private final PersonalHomePageViewHolder personalHomePageModule;
    private final AppComponent appComponent;

    private PersonalHomePageActivityComponent(PersonalHomePageViewHolder personalHomePageModule, AppComponent appComponent) {
        this.personalHomePageModule = personalHomePageModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the activity it received, now carrying the presenter set by the binder.
     */
    private PersonalHomePageActivity injectActivity(PersonalHomePageActivity instance) {
        PersonalHomePageActivityBinder.bindPersonalHomePageField(
                instance,
                createPresenter()
        );
        return instance;
    }

    /**
     * The arguments are evaluated left to right, and each service lookup is null-checked in turn.
     * For example, if skipTools() returned null, the view and ApiService would already have been
     * fetched, but NullPointerException would stop the work before userTokenManager() is called
     * and before any presenter exists.
     */
    private PersonalHomePresenter createPresenter() {
        return new PersonalHomePresenter(
                PersonalHomePageViewProvider.provideView12(personalHomePageModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.skipTools(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(PersonalHomePageActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private PersonalHomePageViewHolder personalHomePageModule;
        private AppComponent appComponent;

        private Builder() {}

        public PersonalHomePageInjector build() {
            // Both checks throw IllegalStateException; the holder is verified before the
            // component.
            Preconditions.checkBuilderRequirement(personalHomePageModule, PersonalHomePageViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PersonalHomePageActivityComponent(
                    personalHomePageModule,
                    appComponent
            );
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder personalHomePageModule(PersonalHomePageViewHolder personalHomePageModule) {
            // Null is refused here with NullPointerException, and repeated calls keep only the
            // last holder.
            this.personalHomePageModule = Preconditions.checkNotNull(personalHomePageModule);
            return this;
        }

    }
}
