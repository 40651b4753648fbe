/*
 * Supplies an OkHttpClient to Dagger by calling AppModule.createOkHttpClient on every get(). Each
 * call therefore produces a new client with the module's timeouts, header interceptor and
 * RetrofitUrlManager hook.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppModule appModule;

    public OkHttpClientFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static OkHttpClientFactory create(AppModule appModule) {
        return new OkHttpClientFactory(appModule);
    }

    /**
     * A null client from the module throws NullPointerException here instead of reaching consumers
     * such as RetrofitFactory.
     */
    public static OkHttpClient provideOkHttpClient(AppModule appModule) {
        OkHttpClient createOkHttpClient = appModule.createOkHttpClient();
        Preconditions.checkNotNull(createOkHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return createOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(this.appModule);
    }
}
