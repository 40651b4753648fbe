/*
 * Fills one process-wide LogDataInfo through chained setters: each build* method writes one field
 * into a static shared instance and returns the builder, and build() hands back that same
 * instance. Because every builder and the Companion share it, values from earlier builds stay in
 * place until overwritten, and fields set after build() still show up in the object already
 * returned. Companion.setUserId updates the user and distinct ids together without needing a
 * builder.
 */
package com.velnevia.mlgb.tools.trafficlog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogDataInfoBuilder {


    /**
     * Static entry point to the shared state, created through the marker constructor.
     */
    public static final Companion Companion = new Companion(null);

    // One shared instance, filled in by every builder
    private static final LogDataInfo logDataInfo = new LogDataInfo();

    /**
     * Each String setter rejects null through Intrinsics, throwing before the shared object is
     * touched, so a failed call leaves the previous value in place.
     */
    public final LogDataInfoBuilder buildUserId(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        logDataInfo.setUserId(userId);
        return this;
    }

    public final LogDataInfoBuilder buildDeviceId(String deviceId) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        logDataInfo.setDeviceId(deviceId);
        return this;
    }

    public final LogDataInfoBuilder buildEventId(String eventId) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        logDataInfo.setEventId(eventId);
        return this;
    }

    public final LogDataInfoBuilder buildEventType(String eventType) {
        Intrinsics.checkParameterIsNotNull(eventType, "eventType");
        logDataInfo.setEventType(eventType);
        return this;
    }

    public final LogDataInfoBuilder buildAppVersion(String appVersion) {
        Intrinsics.checkParameterIsNotNull(appVersion, "appVersion");
        logDataInfo.setAppVersion(appVersion);
        return this;
    }

    /**
     * Primitive setters need no null check, and the int is stored exactly as given with no range
     * check.
     */
    public final LogDataInfoBuilder buildIsLogin(int isLogin) {
        logDataInfo.setLogin(isLogin);
        return this;
    }

    public final LogDataInfoBuilder buildLongitude(double longitude) {
        logDataInfo.setLongitude(longitude);
        return this;
    }

    public final LogDataInfoBuilder buildLatitude(double latitude) {

        logDataInfo.setLatitude(latitude);
        return this;
    }

    public final LogDataInfoBuilder buildBusinessId(String businessId) {
        Intrinsics.checkParameterIsNotNull(businessId, "businessId");
        logDataInfo.setBusinessId(businessId);
        return this;
    }

    public final LogDataInfoBuilder buildCarrier(String carrier) {
        Intrinsics.checkParameterIsNotNull(carrier, "carrier");
        logDataInfo.setCarrier(carrier);
        return this;
    }

    public final LogDataInfoBuilder buildCityCode(int cityCode) {
        logDataInfo.setCityCode(cityCode);
        return this;
    }

    /**
     * Companion.setUserId also writes this field, so whichever of the two runs last decides the
     * distinct id.
     */
    public final LogDataInfoBuilder buildDistinctId(String distinctId) {
        Intrinsics.checkParameterIsNotNull(distinctId, "distinctId");
        logDataInfo.setDistinctId(distinctId);
        return this;
    }

    public final LogDataInfoBuilder buildExtraInfo(ExtraInfo extraInfo) {
        Intrinsics.checkParameterIsNotNull(extraInfo, "extraInfo");
        logDataInfo.setExtraInfo(extraInfo);
        return this;
    }

    public final LogDataInfoBuilder buildIsFirstVisit(int isFirstVisit) {
        logDataInfo.setFirstVisit(isFirstVisit);
        return this;
    }

    public final LogDataInfoBuilder buildIsWifi(int isWifi) {
        logDataInfo.setWifi(isWifi);
        return this;
    }

    public final LogDataInfoBuilder buildNetworkType(String networkType) {
        Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        logDataInfo.setNetworkType(networkType);
        return this;
    }

    public final LogDataInfoBuilder buildOs(String os) {
        Intrinsics.checkParameterIsNotNull(os, "os");
        logDataInfo.setOs(os);
        return this;
    }

    public final LogDataInfoBuilder buildOsVersion(String osVersion) {
        Intrinsics.checkParameterIsNotNull(osVersion, "osVersion");
        logDataInfo.setOsVersion(osVersion);
        return this;
    }

    public final LogDataInfoBuilder buildScreenWidth(int screenWidth) {
        logDataInfo.setScreenWidth(screenWidth);
        return this;
    }

    public final LogDataInfoBuilder buildScreenHeight(int screenHeight) {
        logDataInfo.setScreenHeight(screenHeight);
        return this;
    }

    public final LogDataInfoBuilder buildVisitTime(String visitTime) {
        Intrinsics.checkParameterIsNotNull(visitTime, "visitTime");
        logDataInfo.setVisitTime(visitTime);
        return this;
    }




    /**
     * Returns the shared instance itself rather than a new object, so two results of build() are
     * the same object, and a later build* call on any builder changes what was already returned.
     */
    public final LogDataInfo build(){
        return   logDataInfo;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        /**
         * Writes the same id to both distinctId and userId; for example setUserId("42") leaves
         * both fields holding "42".
         */
        public final void setUserId(String userId) {
            getLogDataInfo().setDistinctId(userId);
            getLogDataInfo().setUserId(userId);
        }

        /**
         * Exposes the shared object to callers that need to read or change it without going
         * through a builder.
         */
        public final LogDataInfo getLogDataInfo() {
            return LogDataInfoBuilder.logDataInfo;
        }

    }
}
