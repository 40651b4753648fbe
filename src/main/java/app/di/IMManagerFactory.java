/*
 * Supplies IMManager to Dagger through AppModule.createIMManager. That method builds a new
 * IMManager with its own network chain on every get(), and a null result throws
 * NullPointerException.
 */
package app.di;

import com.velnevia.mlgb.tools.IMManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IMManagerFactory implements Factory<IMManager> {
    private final AppModule appModule;

    public IMManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static IMManagerFactory create(AppModule appModule) {
        return new IMManagerFactory(appModule);
    }

    /**
     * No Provider arguments are taken because the module builds the ApiService itself.
     */
    public static IMManager provideIMManager(AppModule appModule) {
        IMManager createIMManager = appModule.createIMManager();
        Preconditions.checkNotNull(createIMManager, "Cannot return null from a non-@Nullable @Provides method");
        return createIMManager;
    }

    @Override
    public IMManager get() {
        return provideIMManager(this.appModule);
    }
}
