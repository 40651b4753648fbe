/*
 * Builds the application-wide object graph from one AppModule and hands its services out through
 * the AppComponent methods. The Builder must receive a module before build() can succeed, and the
 * constructor then runs initialize. Initialize wraps each factory in a DoubleCheck provider, so
 * the first get() creates an instance and every later get() on that provider returns the same one.
 * The OkHttpClient provider feeds the Retrofit provider, which in turn feeds the ApiService
 * provider. locationTools and appUtils bypass this caching and go to their factories on every
 * call.
 */
package app.di.component;

import app.di.ApiServiceFactory;
import app.di.AppModule;
import app.di.ContextFactory;
import app.di.IMManagerFactory;
import app.di.LaunchConfigManagerFactory;
import app.di.LocationToolsFactory;
import app.di.MlgbUploadManagerFactory;
import app.di.MlgbUserTokenManagerFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.di.SkipToolsFactory;
import app.di.SocialApiFactory;
import app.di.UtilsFactory;
import com.velnevia.library.utils.LauncherIconManager;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.tools.IMManager;
import com.velnevia.mlgb.tools.LaunchConfigManager;
import com.velnevia.mlgb.tools.LocationTools;
import com.velnevia.mlgb.tools.MlgbUploadManager;
import com.velnevia.mlgb.tools.MlgbUserTokenManager;
import com.velnevia.mlgb.tools.SkipTools;
import com.velnevia.mlgb.tools.socailextention.SocialApi;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    /**
     * Kept after initialize so the two uncached methods, locationTools and appUtils, can still
     * reach the module.
     */
    private final AppModule appModule;
    private Provider<ApiService> apiService;
    private Provider<SocialApi> socialApi;
    private Provider<MlgbUserTokenManager> userTokenManager;
    private Provider<LaunchConfigManager> launchConfigManager;
    private Provider<MlgbUploadManager> uploadManager;
    private Provider<IMManager> imManager;
    private Provider<SkipTools> skipTools;
    private Provider<Retrofit> lazyRepositoryProvider;
    private Provider<OkHttpClient> billingDetailsProvider;

    private AppComponentImpl(AppModule appModule) {
        this.appModule = appModule;
        initialize(appModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppModule appModule) {
        // Assigned first because RetrofitFactory.create on the next line receives this provider;
        // reordering would hand the Retrofit factory a null provider.
        billingDetailsProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModule));

        lazyRepositoryProvider = DoubleCheck.provider(RetrofitFactory.create(appModule, billingDetailsProvider));

        // Nothing is built here yet. The first apiService() call runs the ApiService factory,
        // which pulls Retrofit, which pulls the OkHttpClient, and all three are then cached. A
        // second apiService() call returns that same ApiService without touching any factory.
        apiService = DoubleCheck.provider(ApiServiceFactory.create(appModule, lazyRepositoryProvider));

        socialApi = DoubleCheck.provider(SocialApiFactory.create(appModule));
        // built but never kept or exposed by this component
        DoubleCheck.provider(ContextFactory.create(appModule));
        userTokenManager = DoubleCheck.provider(MlgbUserTokenManagerFactory.create(appModule));
        launchConfigManager = DoubleCheck.provider(LaunchConfigManagerFactory.create(appModule));
        uploadManager = DoubleCheck.provider(MlgbUploadManagerFactory.create(appModule));
        imManager = DoubleCheck.provider(IMManagerFactory.create(appModule));
        skipTools = DoubleCheck.provider(SkipToolsFactory.create(appModule));
    }

    @Override
    public MlgbUploadManager uploadManager() {
        return uploadManager.get();
    }

    @Override
    public ApiService apiService() {
        return apiService.get();
    }

    @Override
    public LocationTools locationTools() {
        // No provider is wrapped around this, so each call reaches LocationToolsFactory again;
        // whether that yields a new object is up to the module.
        return LocationToolsFactory.provideLocationTools(appModule);
    }

    @Override
    public MlgbUserTokenManager userTokenManager() {
        return userTokenManager.get();
    }

    @Override
    public LaunchConfigManager launchConfigManager() {
        return launchConfigManager.get();
    }

    @Override
    public LauncherIconManager appUtils() {
        // Like locationTools, this is uncached here and asks UtilsFactory on every call.
        return UtilsFactory.provideUtils(appModule);
    }

    @Override
    public IMManager imManager() {
        return imManager.get();
    }

    @Override
    public SocialApi socialApi() {
        return socialApi.get();
    }

    @Override
    public SkipTools skipTools() {
        return skipTools.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {}

        public AppComponent build() {
            // Throws IllegalStateException if appModule(...) was never called, so a component
            // cannot exist without its module.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }

        public Builder appModule(AppModule appModule) {
            // A null module is rejected here with NullPointerException rather than later in
            // build(); calling again replaces the earlier module.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
