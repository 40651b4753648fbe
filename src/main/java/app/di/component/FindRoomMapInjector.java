/*
 * Builds a FindRoomMapPresenter from the module's view plus the app component's API service and
 * location tools, and hands it to a FindRoomMapActivity. A caller gets an instance only through
 * Builder, which must be given both a module and an app component before build succeeds. inject
 * runs injectActivity, which calls createPresenter and then sets the activity's location tools.
 * Nothing is cached, so every inject call produces a new presenter.
 */
package app.di.component;

import app.di.module.FindRoomMapModule;
import app.di.module.FindRoomMapViewFactory;
import app.presenter.FindRoomMapPresenter;
import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivity;
import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivityMembersInjector;
import dagger.internal.Preconditions;

/**
 * Creates the presenter for {@link FindRoomMapActivity} and injects it together with the location tools.
 */
public final class FindRoomMapInjector implements FindRoomMapMembersInjector {
    private final AppComponent appComponent;

    private final FindRoomMapModule module;

    private FindRoomMapInjector(FindRoomMapModule module, AppComponent appComponent) {

        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter is set first and the location tools second; a null from locationTools() throws
     * NullPointerException after the presenter has already been assigned.
     */
    private FindRoomMapActivity injectActivity(FindRoomMapActivity instance) {
        FindRoomMapActivityMembersInjector.injectPresenter(instance, createPresenter());
        FindRoomMapActivityMembersInjector.injectLocationTools(
            instance, Preconditions.checkNotNull(appComponent.locationTools(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Arguments are evaluated left to right: view, API service, location tools. A null from either
     * component method throws NullPointerException with the given message before any presenter
     * exists.
     */
    private FindRoomMapPresenter createPresenter() {
        return new FindRoomMapPresenter(
            FindRoomMapViewFactory.provideView(module),
            Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(appComponent.locationTools(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(FindRoomMapActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private FindRoomMapModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before the app component and throws IllegalStateException for the
         * first one whose setter was never called.
         */
        public FindRoomMapMembersInjector build() {
            Preconditions.checkBuilderRequirement(module, FindRoomMapModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FindRoomMapInjector(module, appComponent);
        }

        public Builder setModule(FindRoomMapModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
