/*
 * Supplies a LauncherIconManager to Dagger on every get(). AppModule.createUtils builds it from
 * the Application and AppIconManager's icon list, and a null result throws NullPointerException.
 */
package app.di;

import com.velnevia.library.utils.LauncherIconManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsFactory implements Factory<LauncherIconManager> {
    private final AppModule appModule;

    public UtilsFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    /**
     * The icon list is read from AppIconManager.instance at the moment of the call.
     */
    public static LauncherIconManager provideUtils(AppModule appModule) {
        LauncherIconManager createUtils = appModule.createUtils();
        Preconditions.checkNotNull(createUtils, "Cannot return null from a non-@Nullable @Provides method");
        return createUtils;
    }

    @Override
    public LauncherIconManager get() {
        return provideUtils(this.appModule);
    }
}
