/*
 * Binds a new StoryPresenter to a StoryFragment, built from a view derived from a
 * TagListViewHolder plus the api service and user token manager of an AppComponent. Through the
 * ProfilePresenterInjector interface, a caller builds it with both inputs set and then calls
 * inject for each fragment. Each inject call produces its own presenter and passes it to
 * StoryPresenterBinder.setPresenter.
 */
package app.di.component;

import app.di.TagListViewHolder;
import app.di.TagListViewProvider;
import app.chat.ui.StoryFragment;
import app.chat.ui.StoryPresenterBinder;
import app.presenter.StoryPresenter;
import dagger.internal.Preconditions;

public final class PaymentCommonInjector implements ProfilePresenterInjector {
    /**
     * Shared across injections; TagListViewProvider.provideView13 derives the presenter's view
     * from it.
     */
    private final TagListViewHolder commonModule;

    private final AppComponent appModule;

    private PaymentCommonInjector(
            TagListViewHolder commonModuleParam, AppComponent appModuleParam) {
        this.commonModule = commonModuleParam;
        this.appModule = appModuleParam;
    }

    public static PaymentCommonInjectorBuilder builder() {
        return new PaymentCommonInjectorBuilder();
    }

    private StoryFragment injectCommonActivity(StoryFragment instance) {
        // A new presenter is made for every fragment, so presenters are never shared between
        // fragments.
        StoryPresenterBinder.setPresenter(instance, createCommonPresenter());
        return instance;
    }

    private StoryPresenter createCommonPresenter() {
        // The arguments go in the order view, api service, token manager; a null from either
        // service throws NullPointerException with this message.
        return new StoryPresenter(TagListViewProvider.provideView13(commonModule),

                Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.userTokenManager(), "Cannot return null from a non-@Nullable component method"));

    }

    @Override
    public void inject(StoryFragment fragment) {
        injectCommonActivity(fragment);
    }

    public static final class PaymentCommonInjectorBuilder {
        private TagListViewHolder commonModule;

        private AppComponent appModule;

        private PaymentCommonInjectorBuilder() {
        }

        public ProfilePresenterInjector build() {
            // Fails with IllegalStateException unless both setters were called beforehand.
            checkBuilderRequirements();
            return new PaymentCommonInjector(commonModule, appModule);
        }

        public PaymentCommonInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public PaymentCommonInjectorBuilder setCommonModule(TagListViewHolder module) {
            // A null holder throws NullPointerException here rather than later in build.
            this.commonModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(commonModule, TagListViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
