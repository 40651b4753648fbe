package app.di.component;

import app.di.module.ChatListModule;
import app.di.module.ChatListViewProvider;
import app.mvp.presenter.ChatListPresenter;
import app.chat.ui.AmenityPresenterBinder;
import app.chat.ui.ChatListFragment;
import dagger.internal.Preconditions;

/**
 * Binds a ChatListPresenter to a ChatListFragment through AmenityPresenterBinder. Instances come
 * only from the builder.
 */
public final class PreviewComponentImpl implements CollectionPresenterInjector {
    private final AppComponent appComponent;
    private final ChatListModule module;

    private PreviewComponentImpl(ChatListModule previewModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        module = previewModule;
    }

    public static PreviewComponentBuilder builder() {
        return new PreviewComponentBuilder();
    }

    /**
     * Here apiService comes before the view. The order is apiService, view, tokenManager,
     * imManager, and it must match the ChatListPresenter constructor. A null from AppComponent
     * throws NullPointerException during injection.
     */
    private ChatListPresenter providePreviewPresenter() {
        return new ChatListPresenter(
                Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),
                ChatListViewProvider.provideView(module),
                Preconditions.checkNotNull(appComponent.tokenManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.imManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ChatListFragment injectPreview(ChatListFragment previewFragment) {
        AmenityPresenterBinder.bindPresenter(previewFragment, providePreviewPresenter());
        return previewFragment;
    }

    @Override
    public void inject(ChatListFragment previewFragment) {
        injectPreview(previewFragment);
    }

    public static final class PreviewComponentBuilder {
        private ChatListModule previewModule;
        private AppComponent appComponent;

        private PreviewComponentBuilder() {
        }

        public PreviewComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PreviewComponentBuilder module(ChatListModule previewModule) {
            this.previewModule = Preconditions.checkNotNull(previewModule);
            return this;
        }

        /**
         * Throws IllegalStateException if previewModule or appComponent was never set;
         * previewModule is checked first.
         */
        public CollectionPresenterInjector build() {
            Preconditions.checkBuilderRequirement(this.previewModule, ChatListModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new PreviewComponentImpl(this.previewModule, this.appComponent);
        }
    }
}
