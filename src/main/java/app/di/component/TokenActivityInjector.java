/*
 * Binds a new ScripPresenter2 to a DynamicFragment, built from the api service and user token
 * manager of an AppComponent plus a view derived from a ScripRoomsViewHolder. Through the
 * FeedPresenterInjector interface, a caller builds the injector with both inputs set and then
 * injects each fragment. Each inject call makes its own presenter and passes it to
 * AreaPresenterBinder.bindPresenter.
 */
package app.di.component;

import app.di.ScripRoomsViewHolder;
import app.di.ScripRoomsViewProvider;
import app.chat.ui.AreaPresenterBinder;
import app.chat.ui.DynamicFragment;
import app.presenter.ScripPresenter2;
import dagger.internal.Preconditions;

public final class TokenActivityInjector implements FeedPresenterInjector {
    private final ScripRoomsViewHolder tokenModule;

    private final AppComponent appModule;

    private TokenActivityInjector(
            ScripRoomsViewHolder tokenModuleParam, AppComponent appModuleParam) {
        this.appModule = appModuleParam;
        this.tokenModule = tokenModuleParam;
    }

    public static TokenActivityInjectorBuilder builder() {
        return new TokenActivityInjectorBuilder();
    }

    private DynamicFragment injectTokenActivity(DynamicFragment instance) {
        // Creates a fresh presenter for every fragment, so fragments never share one.
        AreaPresenterBinder.bindPresenter(instance, createTokenPresenter());
        return instance;
    }

    private ScripPresenter2 createTokenPresenter() {
        // The services come first and the view from provideView1 comes last; a null from either
        // service throws NullPointerException before the presenter exists.
        return new ScripPresenter2(Preconditions.checkNotNull(appModule.apiService(), "Cannot return null from a non-@Nullable component method"),

                Preconditions.checkNotNull(appModule.userTokenManager(), "Cannot return null from a non-@Nullable component method"), ScripRoomsViewProvider.provideView1(tokenModule));
    }

    @Override
    public void inject(DynamicFragment activity) {
        injectTokenActivity(activity);
    }

    public static final class TokenActivityInjectorBuilder {
        private ScripRoomsViewHolder tokenModule;

        private AppComponent appModule;

        private TokenActivityInjectorBuilder() {
        }

        public FeedPresenterInjector build() {
            // Throws IllegalStateException naming the first unset input, checking the holder
            // before the AppComponent.
            checkBuilderRequirements();
            return new TokenActivityInjector(tokenModule, appModule);
        }

        public TokenActivityInjectorBuilder setAppModule(AppComponent module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public TokenActivityInjectorBuilder setTokenModule(ScripRoomsViewHolder module) {
            // A null holder fails here at once, so build only fails if this setter was never
            // called.
            this.tokenModule = Preconditions.checkNotNull(module);
            return this;
        }

        private void checkBuilderRequirements() {
            Preconditions.checkBuilderRequirement(tokenModule, ScripRoomsViewHolder.class);
            Preconditions.checkBuilderRequirement(appModule, AppComponent.class);
        }
    }
}
