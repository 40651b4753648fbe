/*
 * Supplies LaunchConfigManager to Dagger by calling AppModule.createLaunchConfigManager on every
 * get(). Each injection therefore gets a new manager backed by its own OkHttpClient, Retrofit and
 * ApiService.
 */
package app.di;

import com.velnevia.mlgb.tools.LaunchConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LaunchConfigManagerFactory implements Factory<LaunchConfigManager> {
    private final AppModule appModule;

    public LaunchConfigManagerFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static LaunchConfigManagerFactory create(AppModule appModule) {
        return new LaunchConfigManagerFactory(appModule);
    }

    /**
     * This method is static so generated components can call it without a factory instance. A null
     * module result throws NullPointerException with the quoted message.
     */
    public static LaunchConfigManager provideLaunchConfigManager(AppModule appModule) {
        LaunchConfigManager createLaunchConfigManager = appModule.createLaunchConfigManager();
        Preconditions.checkNotNull(createLaunchConfigManager, "Cannot return null from a non-@Nullable @Provides method");
        return createLaunchConfigManager;
    }

    @Override
    public LaunchConfigManager get() {
        return provideLaunchConfigManager(this.appModule);
    }
}
