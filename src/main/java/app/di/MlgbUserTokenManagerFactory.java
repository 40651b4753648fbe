/*
 * Supplies MlgbUserTokenManager to Dagger through AppModule.createMlgbUserTokenManager. That
 * method constructs the manager with no arguments, so the factory uses nothing from the
 * Application.
 */
package app.di;

import com.velnevia.mlgb.tools.MlgbUserTokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MlgbUserTokenManagerFactory implements Factory<MlgbUserTokenManager> {
    private final AppModule appModule;

    public MlgbUserTokenManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static MlgbUserTokenManagerFactory create(AppModule appModule) {
        return new MlgbUserTokenManagerFactory(appModule);
    }

    /**
     * Nothing here caches the instance, so each call yields a separate manager object. A null
     * result throws NullPointerException with the quoted message.
     */
    public static MlgbUserTokenManager provideMlgbUserTokenManager(AppModule appModule) {
        MlgbUserTokenManager createMlgbUserTokenManager = appModule.createMlgbUserTokenManager();
        Preconditions.checkNotNull(createMlgbUserTokenManager, "Cannot return null from a non-@Nullable @Provides method");
        return createMlgbUserTokenManager;
    }

    @Override
    public MlgbUserTokenManager get() {
        return provideMlgbUserTokenManager(this.appModule);
    }
}
