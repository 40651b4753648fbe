// Stand-in for the tsy social SDK (com.tsy.sdk.social, not on Maven Central); not the library's code. The app ids the app registers
// with each platform; an authorization request carries its platform's id.
package com.tsy.sdk.social;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {
    private static final Map<PlatformType, String> APP_IDS = new EnumMap<>(PlatformType.class);

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId) {
        APP_IDS.put(PlatformType.WEIXIN, appId);
    }

    public static synchronized void setQQ(String appId) {
        APP_IDS.put(PlatformType.QQ, appId);
    }

    public static synchronized String getAppId(PlatformType type) {
        return APP_IDS.get(type);
    }
}
