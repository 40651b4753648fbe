package com.velnevia.mlgb.tools.trafficlog

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the traffic log's Retrofit services. The system property mlgb.trafficlog.url, when set,
 * replaces the base URL (the README's start command and the tests point it at the stand-in backend).
 */
object RetrofitNet {
    var imageHostName = ""

    fun <T> createApi(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
            .baseUrl(System.getProperty("mlgb.trafficlog.url") ?: baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(service)
}
