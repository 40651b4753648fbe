// Stand-in for the tsy social SDK's WeChat sign-in and for the WeChat app it hands the request to (a sign-in service, not rebuilt);
// not the library's code. Asked to authorize, it answers on the main thread as the WeChat app does when its user agrees: an auth
// code for the WeChat account signed in on this device, the system property "wechat.account" (default "wechat-user"). The code is
// "<account>.<nonce>", which the stand-in backend's WeChat sign-in reads back; it is no real token.
package com.tsy.sdk.social.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.social.PlatformConfig;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.listener.AuthListener;

import java.util.Collections;
import java.util.UUID;

public final class WXHandler {
    public void authorize(Activity activity, AuthListener listener) {
        boolean registered = PlatformConfig.getAppId(PlatformType.WEIXIN) != null;
        String code = System.getProperty("wechat.account", "wechat-user") + "." + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registered) listener.onComplete(PlatformType.WEIXIN, Collections.singletonMap("code", code));
            else listener.onError(PlatformType.WEIXIN, "appid not registered");
        });
    }
}
