/*
 * Injects a SettingActivity with a new SettingPresenter combining a view derived from a
 * UserInfoViewHolder with three AppComponent services: api service, user token manager and app
 * utils. Calls must come in order: builder, both setters, build, then inject for each activity.
 * build stops if either input is missing.
 */
package app.di.component;

import app.di.UserInfoViewHolder;
import app.di.UserInfoViewProvider;
import app.presenter.SettingPresenter;
import com.velnevia.mlgb.mvp.view.activity.SettingActivity;
import com.velnevia.mlgb.mvp.view.activity.SettingActivityMembersInjector;
import dagger.internal.Preconditions;

public final class SettingInjector implements SettingActivityInjector {
    /**
     * Shared by all presenters this injector makes; UserInfoViewProvider.provideView11 turns it
     * into the presenter's first argument.
     */
    private final UserInfoViewHolder settingModule;

    private final AppComponent appModule;

    private SettingInjector(
            UserInfoViewHolder settingModuleParam, AppComponent appModuleParam) {
        this.settingModule = settingModuleParam;
        this.appModule = appModuleParam;

    }

    public static SettingInjectorBuilder builder() {
        return new SettingInjectorBuilder();
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
        // Creates a new presenter on each call and passes it to
        // SettingActivityMembersInjector.inject.
        SettingActivityMembersInjector.inject(instance, createSettingPresenter());
        return instance;
    }

    private SettingPresenter createSettingPresenter() {
        // The arguments go in the order view, api service, token manager, app utils; any null from
        // the AppComponent throws NullPointerException, and the services are checked in that
        // order.
        return new SettingPresenter(UserInfoViewProvider.provideView11(settingModule),

                Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.userTokenManager(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.appUtils(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SettingActivity activity) {
        injectSettingActivity(activity);
    }

    public static final class SettingInjectorBuilder {
        private UserInfoViewHolder settingModule;

        private AppComponent appModule;

        private SettingInjectorBuilder() {
        }

        public SettingActivityInjector build() {
            // Throws IllegalStateException unless both the holder and the AppComponent were set.
            checkBuilderRequirements();
            return new SettingInjector(settingModule, appModule);
        }

        public SettingInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public SettingInjectorBuilder setSettingModule(UserInfoViewHolder module) {
            // A null holder is refused at once rather than failing later in build.
            this.settingModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(settingModule, UserInfoViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
