/*
 * Attaches a new EditStoryPresenter to an EditStoryActivity, built from two services taken from an
 * AppComponent and a view derived from a RefreshableHolder. Calls must come in order: builder,
 * both setters, build, then inject once for each activity instance. The built injector keeps both
 * inputs for all later inject calls.
 */
package app.di.component;

import app.di.RefreshableHolder;
import app.di.RefreshableProvider;
import app.presenter.EditStoryPresenter;
import com.velnevia.mlgb.mvp.view.activity.EditStoryActivity;
import com.velnevia.mlgb.mvp.view.activity.EditStoryInjector_;
import dagger.internal.Preconditions;

public final class EditStoryInjector implements EditStoryActivityInjector {
    private final AppComponent appModule;

    private final RefreshableHolder editStoryModule;

    private EditStoryInjector(
            RefreshableHolder editStoryModuleParam, AppComponent appModuleParam) {
        this.appModule = appModuleParam;
        this.editStoryModule = editStoryModuleParam;
    }

    public static EditStoryInjectorBuilder builder() {
        return new EditStoryInjectorBuilder();
    }

    private EditStoryActivity injectEditStoryActivity(EditStoryActivity instance) {
        // A new presenter is created on every call, so two activities injected by the same
        // injector never share one.
        EditStoryInjector_.inject(instance, createEditStoryPresenter());
        return instance;
    }

    private EditStoryPresenter createEditStoryPresenter() {
        // A null from apiService or userTokenManager throws NullPointerException with this message
        // before any presenter exists; the holder passes through RefreshableProvider.provideView5
        // to become the third argument.
        return new EditStoryPresenter(Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.userTokenManager(), "Cannot return null from a non-@Nullable component method"), RefreshableProvider.provideView5(editStoryModule));
    }

    @Override
    public void inject(EditStoryActivity activity) {
        injectEditStoryActivity(activity);
    }

    public static final class EditStoryInjectorBuilder {
        private RefreshableHolder editStoryModule;

        private AppComponent appModule;

        private EditStoryInjectorBuilder() {
        }

        public EditStoryActivityInjector build() {
            // Throws IllegalStateException naming the first unset type; the holder is checked
            // before the AppComponent.
            checkBuilderRequirements();
            return new EditStoryInjector(editStoryModule, appModule);
        }

        public EditStoryInjectorBuilder setAppModule(AppComponent module) {
            // Null is rejected here at once, so an unset field can only come from a setter that
            // was never called.
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public EditStoryInjectorBuilder setEditStoryModule(RefreshableHolder module) {
            this.editStoryModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(editStoryModule, RefreshableHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
