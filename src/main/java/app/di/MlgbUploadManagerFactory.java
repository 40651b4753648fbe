/*
 * Supplies MlgbUploadManager to Dagger. get() calls the static provideMlgbUploadManager, which
 * asks AppModule for a new manager built on the Application and throws NullPointerException if
 * none is returned.
 */
package app.di;

import com.velnevia.mlgb.tools.MlgbUploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MlgbUploadManagerFactory implements Factory<MlgbUploadManager> {
    private final AppModule appModule;

    public MlgbUploadManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    /**
     * Returns a fresh factory that holds only the module reference, so no manager is cached here.
     */
    public static MlgbUploadManagerFactory create(AppModule appModule) {
        return new MlgbUploadManagerFactory(appModule);
    }

    public static MlgbUploadManager provideMlgbUploadManager(AppModule appModule) {
        MlgbUploadManager createMlgbUploadManager = appModule.createMlgbUploadManager();
        Preconditions.checkNotNull(createMlgbUploadManager, "Cannot return null from a non-@Nullable @Provides method");
        return createMlgbUploadManager;
    }

    @Override
    public MlgbUploadManager get() {
        return provideMlgbUploadManager(this.appModule);
    }
}
