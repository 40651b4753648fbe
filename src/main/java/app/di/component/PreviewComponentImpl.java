/*
 * Each inject call creates a fresh ChatPresenter2 from the AppComponent's apiService,
 * userTokenManager and imManager plus the view ChatInfoViewProvider takes from the
 * ChatInfoViewHolder. It then passes the presenter and the fragment to AmenityPresenterBinder. The
 * builder gathers the view holder and AppComponent and throws on a null argument to either setter.
 * Its build method checks that both are present, and since only build calls the private
 * constructor, a constructed component always holds non-null fields.
 */
package app.di.component;

import app.di.ChatInfoViewHolder;
import app.di.ChatInfoViewProvider;
import app.presenter.ChatPresenter2;
import app.chat.ui.AmenityPresenterBinder;
import app.chat.ui.ChatListFragment;
import dagger.internal.Preconditions;

/**
 * Binds a ChatPresenter2 to a ChatListFragment through AmenityPresenterBinder. Instances come
 * only from the builder.
 */
public final class PreviewComponentImpl implements CollectionPresenterInjector {
    private final AppComponent appComponent;
    /**
     * The field is called module but holds a ChatInfoViewHolder, and each inject call reads it
     * again to obtain the view.
     */
    private final ChatInfoViewHolder module;

    private PreviewComponentImpl(ChatInfoViewHolder previewModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        module = previewModule;
    }

    public static PreviewComponentBuilder builder() {
        return new PreviewComponentBuilder();
    }

    /**
     * Here apiService comes before the view. The order is apiService, view, tokenManager,
     * imManager, and it must match the ChatPresenter2 constructor. A null from AppComponent
     * throws NullPointerException during injection.
     */
    private ChatPresenter2 providePreviewPresenter() {
        return new ChatPresenter2(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                ChatInfoViewProvider.provideView(module),
                Preconditions.checkNotNull(appComponent.userTokenManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.imManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns the same fragment it received, and inject ignores that return value.
     */
    private ChatListFragment injectPreview(ChatListFragment previewFragment) {
        AmenityPresenterBinder.bindPresenter(previewFragment, providePreviewPresenter());
        return previewFragment;
    }

    @Override
    public void inject(ChatListFragment previewFragment) {
        injectPreview(previewFragment);
    }

    public static final class PreviewComponentBuilder {
        private ChatInfoViewHolder previewModule;
        private AppComponent appComponent;

        private PreviewComponentBuilder() {
        }

        public PreviewComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Calling a setter again replaces the earlier value. A null argument is rejected
         * immediately with NullPointerException rather than deferred to build.
         */
        public PreviewComponentBuilder module(ChatInfoViewHolder previewModule) {
            this.previewModule = Preconditions.checkNotNull(previewModule);
            return this;
        }

        /**
         * Callers receive the component typed as CollectionPresenterInjector. A missing view
         * holder or AppComponent throws IllegalStateException here rather than producing a
         * half-built component.
         */
        public CollectionPresenterInjector build() {
            Preconditions.checkBuilderRequirement(this.previewModule, ChatInfoViewHolder.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new PreviewComponentImpl(this.previewModule, this.appComponent);
        }
    }
}
