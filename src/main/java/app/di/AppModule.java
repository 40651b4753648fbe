/*
 * Builds the app's shared objects for dependency injection from one Application, and each create
 * method returns a new instance. The network stack is layered: createOkHttpClient gives a client
 * with timeouts, a header interceptor and RetrofitUrlManager URL rewriting. createRetrofit wraps
 * that client with a base URL and Gson and RxJava2 adapters, and createApiService generates the
 * ApiService proxy. The factory classes in this package call these methods, while createIMManager
 * and createLaunchConfigManager run the whole chain themselves.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.tsy.sdk.social.PlatformConfig;
import com.velnevia.library.utils.LauncherIconManager;
import com.velnevia.mlgb.base.AppIconManager;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpHeaderInterceptor;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.MlgbUrlParser;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.tools.IMManager;
import com.velnevia.mlgb.tools.LaunchConfigManager;
import com.velnevia.mlgb.tools.LocationTools;
import com.velnevia.mlgb.tools.MlgbUploadManager;
import com.velnevia.mlgb.tools.MlgbUserTokenManager;
import com.velnevia.mlgb.tools.SkipTools;
import com.velnevia.mlgb.tools.socailextention.SocialApi;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule {

    /**
     * The Application also serves as the Context returned by getContext and is passed to the tool
     * classes.
     */
    private final Application application;

    public AppModule(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.application = application;
    }

    public final Context getContext() {
        return this.application;
    }

    public final ApiService createApiService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // Retrofit builds a dynamic proxy that implements the ApiService interface from its
        // annotations.
        Object apiService = retrofit.create(ApiService.class);
        Intrinsics.checkExpressionValueIsNotNull(apiService, "retrofit.create(ApiService::class.java)");
        return (ApiService) apiService;
    }

    public final Retrofit createRetrofit(OkHttpClient okHttpClient) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        // RetrofitUrlManager is a process-wide singleton, so the parser and domains set here are
        // shared by every client it wraps. Each call puts the same domain keys again.
        RetrofitUrlManager instance = RetrofitUrlManager.getInstance();
        instance.setUrlParser(new MlgbUrlParser());
        instance.putDomain("PASSPORT_URL", ApiConfig.INSTANCE.getPASSPORT_URL());
        instance.putDomain("BAIDU_API", "http://api.map.baidu.com/");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's builder rejects a base URL that does not end in a slash.
        builder.baseUrl(ApiConfig.INSTANCE.getBASE_URL());
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit\n               \u2026\n                .build()");
        return retrofit;
    }

    public final IMManager createIMManager() {
        // Builds a fresh OkHttpClient, Retrofit and ApiService on every call rather than using the
        // injected providers.
        return new IMManager(application, createApiService(createRetrofit(createOkHttpClient())));
    }


    public final LauncherIconManager createUtils() {
        return new LauncherIconManager(application, AppIconManager.instance.getIcons());
    }


    public final LaunchConfigManager createLaunchConfigManager() {
        return new LaunchConfigManager(application, createApiService(createRetrofit(createOkHttpClient())));
    }


    public final LocationTools createLocationTools() {
        return new LocationTools(application);
    }


    public final MlgbUploadManager createMlgbUploadManager() {
        return new MlgbUploadManager(application);
    }


    public final MlgbUserTokenManager createMlgbUserTokenManager() {
        return new MlgbUserTokenManager();
    }

    public final OkHttpClient createOkHttpClient() {
        RetrofitUrlManager instance = RetrofitUrlManager.getInstance();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read limits are 30 seconds each, and the write timeout keeps OkHttp's
        // default.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.addInterceptor(new HttpHeaderInterceptor());
        // with(builder) adds RetrofitUrlManager's interceptor after HttpHeaderInterceptor, so
        // headers are set before the URL is rewritten.
        return instance.with(builder).build();
    }


    public final SkipTools createSkipTools() {
        return new SkipTools(application);
    }


    public final SocialApi createSocialApi() {
        // PlatformConfig is set statically before SocialApi.get so the returned api sees these app
        // IDs. Every call sets them again.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID");
        PlatformConfig.setQQ("YOUR_QQ_APP_ID");
        SocialApi api = SocialApi.get(application);
        Intrinsics.checkExpressionValueIsNotNull(api, "SocialApi.get(application)");
        return api;
    }
}
