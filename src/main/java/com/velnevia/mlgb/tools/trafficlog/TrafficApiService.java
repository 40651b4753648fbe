package com.velnevia.mlgb.tools.trafficlog;

import f.b.g_2;

import m.z.a;
import m.z.m_2;

public interface TrafficApiService {

    /**
     * This path is resolved against BASE_URL. Its trailing slash keeps the netflow segment in the
     * final URL.
     */
    @m_2("client/netflow_trace")
    g_2<Object> saveData(@a LogDataInfo logDataInfo);

}
