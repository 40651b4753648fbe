/*
 * Stand-in for Xiaomi's MiPushClient (a vendor jar, not on Maven Central). Not the library's code:
 * a plain stand-in for Xiaomi's push service, which can't be reached here; it only logs the
 * registration.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "registerPush " + context.getPackageName() + " app " + appId);
    }
}
