/*
 * Injects a WriteStorySingleActivity with a WriteStorySinglePresenter. The presenter is built from
 * the parent component's ApiService and a view from a WriteStorySingleViewHolder. build() needs
 * both the holder and an AppComponent. Each inject call then makes a fresh presenter and passes it
 * to WriteStorySingleActivityBinder.
 */
package app.di.component;

import app.di.WriteStorySingleViewHolder;
import app.di.WriteStorySingleViewProvider;
import app.presenter.WriteStorySinglePresenter;
import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivity;
import com.velnevia.mlgb.mvp.view.activity.WriteStorySingleActivityBinder;
import dagger.internal.Preconditions;

public final class WriteStorySingleActivityComponent implements WriteStorySingleActivityInjector {
    private final AppComponent appComponent;
    private final WriteStorySingleViewHolder storySingleModule;

    private WriteStorySingleActivityComponent(WriteStorySingleViewHolder storySingleModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.storySingleModule = storySingleModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    private WriteStorySingleActivity injectActivity(WriteStorySingleActivity instance) {
        // The presenter is created within this call and not cached, so repeated injection yields
        // separate instances.
        WriteStorySingleActivityBinder.bindWriteStorySingleField(instance, createPresenter());
        return instance;
    }

    /**
     * The ApiService is fetched and null-checked before the view, because the presenter takes the
     * view as its second argument. A null ApiService therefore throws NullPointerException before
     * provideView8 runs.
     */
    private WriteStorySinglePresenter createPresenter() {
        return new WriteStorySinglePresenter(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                WriteStorySingleViewProvider.provideView8(storySingleModule)
        );
    }

    @Override
    public void inject(WriteStorySingleActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private WriteStorySingleViewHolder storySingleModule;
        private AppComponent appComponent;

        private Builder() {}

        public WriteStorySingleActivityInjector build() {
            // Each missing requirement throws IllegalStateException, with the holder checked ahead
            // of the component.
            Preconditions.checkBuilderRequirement(storySingleModule, WriteStorySingleViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WriteStorySingleActivityComponent(storySingleModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder storySingleModule(WriteStorySingleViewHolder storySingleModule) {
            // Null fails at once with NullPointerException; repeated calls keep the last holder.
            this.storySingleModule = Preconditions.checkNotNull(storySingleModule);
            return this;
        }

    }
}
