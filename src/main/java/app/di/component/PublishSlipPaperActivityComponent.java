package app.di.component;

import app.di.ViewHolder16;
import app.di.ViewProvider15Factory;
import app.presenter.PublishSlipPresenter;
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity;
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivityBinder;
import dagger.internal.Preconditions;

/**
 * Per-screen injector: builds a PublishSlipPresenter for each PublishSlipPaperActivity from the
 * slip paper module and three AppComponent services.
 */
public final class PublishSlipPaperActivityComponent implements PublishSlipPaperInjector {
    private final ViewHolder16 publishSlipPaperModule;
    private final AppComponent appComponent;

    private PublishSlipPaperActivityComponent(ViewHolder16 publishSlipPaperModule, AppComponent appComponent) {
        this.publishSlipPaperModule = publishSlipPaperModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private PublishSlipPaperActivity injectActivity(PublishSlipPaperActivity instance) {
        // Each call creates its own presenter.
        PublishSlipPaperActivityBinder.bindPublishSlipPaperField(instance, createPresenter());
        return instance;
    }

    private PublishSlipPresenter createPresenter() {
        // Order: view, API service, location tools, upload manager. Location tools are not cached
        // by AppComponentImpl, so each presenter gets whatever its factory returns on that call. A
        // null from AppComponent throws NullPointerException.
        return new PublishSlipPresenter(
                ViewProvider15Factory.provideView15(publishSlipPaperModule),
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
        private ViewHolder16 publishSlipPaperModule;
        private AppComponent appComponent;

        private Builder() {}

        public PublishSlipPaperInjector build() {
            // Both parts must be set, or this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(publishSlipPaperModule, ViewHolder16.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PublishSlipPaperActivityComponent(publishSlipPaperModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder publishSlipPaperModule(ViewHolder16 publishSlipPaperModule) {
            // A null module throws NullPointerException at once; the last value set wins.
            this.publishSlipPaperModule = Preconditions.checkNotNull(publishSlipPaperModule);
            return this;
        }

    }
}
