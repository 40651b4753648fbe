package app.di.component;

import app.di.ViewHolder8;
import app.di.ViewProvider8Factory;
import app.presenter.WriteStorySinglePresenter;
import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivity;
import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivityBinder;
import dagger.internal.Preconditions;

/**
 * Per-screen injector: builds a WriteStorySinglePresenter for each WriteStorySingleActivity from
 * the API service and the single-story module.
 */
public final class WriteStorySingleActivityComponent implements WriteStorySingleActivityInjector {
    private final AppComponent appComponent;
    private final ViewHolder8 storySingleModule;

    private WriteStorySingleActivityComponent(ViewHolder8 storySingleModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.storySingleModule = storySingleModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    private WriteStorySingleActivity injectActivity(WriteStorySingleActivity instance) {
        // A new presenter is created on each inject call and handed to the binder.
        WriteStorySingleActivityBinder.bindWriteStorySingleField(instance, createPresenter());
        return instance;
    }

    private WriteStorySinglePresenter createPresenter() {
        // Unlike most presenters here, the API service comes before the view; order must match the
        // constructor. A null service throws NullPointerException.
        return new WriteStorySinglePresenter(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                ViewProvider8Factory.provideView8(storySingleModule)
        );
    }

    @Override
    public void inject(WriteStorySingleActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ViewHolder8 storySingleModule;
        private AppComponent appComponent;

        private Builder() {}

        public WriteStorySingleActivityInjector build() {
            // A missing module or AppComponent throws IllegalStateException before any component
            // exists.
            Preconditions.checkBuilderRequirement(storySingleModule, ViewHolder8.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WriteStorySingleActivityComponent(storySingleModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder storySingleModule(ViewHolder8 storySingleModule) {
            // A null module throws NullPointerException immediately; a later call overwrites the
            // earlier value.
            this.storySingleModule = Preconditions.checkNotNull(storySingleModule);
            return this;
        }

    }
}
