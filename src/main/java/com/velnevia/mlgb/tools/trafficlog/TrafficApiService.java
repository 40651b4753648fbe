/*
 * Retrofit interface: saveData posts a LogDataInfo as the request body to client/netflow_trace and
 * emits the reply as an Observable.
 */
package com.velnevia.mlgb.tools.trafficlog;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrafficApiService {

    @POST("client/netflow_trace")
    Observable<Object> saveData(@Body LogDataInfo logDataInfo);

}
