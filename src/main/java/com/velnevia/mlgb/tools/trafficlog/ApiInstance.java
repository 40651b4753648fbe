/*
 * Supplies one lazily built TrafficApiService: the static initializer sets RetrofitNet's image
 * host name, then defers creation, so the first getMainAPi call builds the service from the Urls
 * base URL and later calls return that same instance.
 */
package com.velnevia.mlgb.tools.trafficlog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ApiInstance {

    public static final ApiInstance INSTANCE = new ApiInstance();
    private static final Lazy mainApiDelegate;


    private ApiInstance() {
    }


    public final TrafficApiService getMainAPi() {
        return (TrafficApiService) mainApiDelegate.getValue();
    }


    static {
        RetrofitNet.INSTANCE.setImageHostName("traffic.example");
        // The API service is created on first access
        mainApiDelegate = LazyKt.lazy(new Function0<TrafficApiService>() {
            public final TrafficApiService invoke() {
                return RetrofitNet.INSTANCE.createApi(Urls.companion.getBASE_URL(), TrafficApiService.class);
            }
        });
    }

}
