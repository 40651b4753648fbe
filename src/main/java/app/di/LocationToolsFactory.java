/*
 * Supplies a new LocationTools, built on the module's Application, each time get() runs via the
 * static provideLocationTools.
 */
package app.di;

import com.velnevia.mlgb.tools.LocationTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * There is no static create method here, so callers build this factory with its constructor.
 */
public final class LocationToolsFactory implements Factory<LocationTools> {
    private final AppModule appModule;

    public LocationToolsFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static LocationTools provideLocationTools(AppModule appModule) {
        LocationTools createLocationTools = appModule.createLocationTools();
        Preconditions.checkNotNull(createLocationTools, "Cannot return null from a non-@Nullable @Provides method");
        return createLocationTools;
    }

    @Override
    public LocationTools get() {
        return provideLocationTools(this.appModule);
    }
}
