/*
 * Injects a PublishSlipPaperActivity with a PublishSlipPresenter. The presenter is built from a
 * view supplied by a ScripSearchViewHolder and three parent services: the ApiService,
 * LocationTools and the upload manager. build() requires both the holder and an AppComponent, and
 * each inject call hands a newly made presenter to PublishSlipPaperActivityBinder.
 */
package app.di.component;

import app.di.ScripSearchViewHolder;
import app.di.ScripSearchViewProvider;
import app.presenter.PublishSlipPresenter;
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity;
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivityBinder;
import dagger.internal.Preconditions;

public final class PublishSlipPaperActivityComponent implements PublishSlipPaperInjector {
    private final ScripSearchViewHolder publishSlipPaperModule;
    private final AppComponent appComponent;

    private PublishSlipPaperActivityComponent(ScripSearchViewHolder publishSlipPaperModule, AppComponent appComponent) {
        this.publishSlipPaperModule = publishSlipPaperModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private PublishSlipPaperActivity injectActivity(PublishSlipPaperActivity instance) {
        // No presenter is kept by this component, so every injection creates its own.
        PublishSlipPaperActivityBinder.bindPublishSlipPaperField(instance, createPresenter());
        return instance;
    }

    /**
     * When the parent is AppComponentImpl, locationTools() goes to its factory on each call, while
     * apiService() and uploadManager() return cached instances. Any of the three returning null
     * ends construction with NullPointerException.
     */
    private PublishSlipPresenter createPresenter() {
        return new PublishSlipPresenter(
                ScripSearchViewProvider.provideView15(publishSlipPaperModule),
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.locationTools(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.uploadManager(), "Cannot return null from a non-@Nullable component method")
        );
    }

    @Override
    public void inject(PublishSlipPaperActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ScripSearchViewHolder publishSlipPaperModule;
        private AppComponent appComponent;

        private Builder() {}

        public PublishSlipPaperInjector build() {
            // Throws IllegalStateException for the first missing requirement, checking the holder
            // before the component.
            Preconditions.checkBuilderRequirement(publishSlipPaperModule, ScripSearchViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PublishSlipPaperActivityComponent(publishSlipPaperModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder publishSlipPaperModule(ScripSearchViewHolder publishSlipPaperModule) {
            // Fails fast on null; calling twice keeps the second holder.
            this.publishSlipPaperModule = Preconditions.checkNotNull(publishSlipPaperModule);
            return this;
        }

    }
}
