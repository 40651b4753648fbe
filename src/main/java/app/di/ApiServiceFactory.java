/*
 * Supplies ApiService instances to Dagger. On each get() it asks the Retrofit provider for an
 * instance and passes it, with AppModule, to the static provideApiService. That method delegates
 * to AppModule.createApiService and rejects a null result.
 */
package app.di;

import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final AppModule appModule;
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(AppModule appModule, Provider<Retrofit> retrofitProvider) {
        this.appModule = appModule;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * This method is static so generated components can call it directly.
     * Preconditions.checkNotNull throws NullPointerException with the quoted message if the module
     * returns null.
     */
    public static ApiService provideApiService(AppModule appModule, Retrofit retrofit) {
        ApiService createApiService = appModule.createApiService(retrofit);
        Preconditions.checkNotNull(createApiService, "Cannot return null from a non-@Nullable @Provides method");
        return createApiService;
    }

    public static ApiServiceFactory create(AppModule appModule, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(appModule, retrofitProvider);
    }

    @Override
    public ApiService get() {
        return provideApiService(this.appModule, this.retrofitProvider.get());
    }
}
