/*
 * Supplies Retrofit to Dagger. Each get() pulls an OkHttpClient from the injected provider and
 * passes it to AppModule.createRetrofit, so the client's lifetime is set by that provider. A null
 * result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final AppModule appModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(AppModule appModule, Provider<OkHttpClient> okHttpClientProvider) {
        this.appModule = appModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitFactory create(AppModule appModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(appModule, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(AppModule appModule, OkHttpClient okHttpClient) {
        Retrofit createRetrofit = appModule.createRetrofit(okHttpClient);
        Preconditions.checkNotNull(createRetrofit, "Cannot return null from a non-@Nullable @Provides method");
        return createRetrofit;
    }

    @Override
    public Retrofit get() {
        // The provider's get() runs first. If it is an unscoped OkHttpClientFactory, each Retrofit
        // gets a new client and createRetrofit registers the URL manager domains again.
        return provideRetrofit(this.appModule, this.okHttpClientProvider.get());
    }
}
