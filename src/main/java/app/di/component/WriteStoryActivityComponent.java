/*
 * Injects a WriteStoryActivity with a PostStoryPresenter. The presenter is built from the parent
 * component's ApiService and user token manager plus a view taken from a WriteStoryViewHolder. The
 * Builder takes the holder through writeStoryModule and needs an AppComponent as well. Each inject
 * call creates a presenter and binds it through WriteStoryActivityBinder.
 */
package app.di.component;

import app.di.WriteStoryViewHolder;
import app.di.WriteStoryViewProvider;
import app.presenter.PostStoryPresenter;
import com.velnevia.mlgb.mvp.view.activity.WriteStoryActivity;
import com.velnevia.mlgb.mvp.view.activity.WriteStoryActivityBinder;
import dagger.internal.Preconditions;

public final class WriteStoryActivityComponent implements WriteStoryActivityInjector {
    private final AppComponent appComponent;
    private final WriteStoryViewHolder storyModule;

    private WriteStoryActivityComponent(WriteStoryViewHolder storyModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.storyModule = storyModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    private WriteStoryActivity injectActivity(WriteStoryActivity instance) {
        // A new presenter is built for every call, so no presenter is shared between injections.
        WriteStoryActivityBinder.bindWriteStoryField(instance, createPresenter());
        return instance;
    }

    /**
     * Unlike most presenters here, this one takes the view last, so both services are fetched and
     * null-checked before the holder is asked for the view. A null from either service throws
     * NullPointerException before the view is obtained.
     */
    private PostStoryPresenter createPresenter() {
        return new PostStoryPresenter(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
                WriteStoryViewProvider.provideView4(storyModule)
        );
    }

    @Override
    public void inject(WriteStoryActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private WriteStoryViewHolder storyModule;
        private AppComponent appComponent;

        private Builder() {}

        public WriteStoryActivityInjector build() {
            // Throws IllegalStateException if the holder or the component is missing, checking the
            // holder first.
            Preconditions.checkBuilderRequirement(storyModule, WriteStoryViewHolder.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WriteStoryActivityComponent(storyModule, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder writeStoryModule(WriteStoryViewHolder storyModule) {
            // Null is refused immediately; a second call replaces the stored holder.
            this.storyModule = Preconditions.checkNotNull(storyModule);
            return this;
        }

    }
}
