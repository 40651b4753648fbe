/*
 * Stand-in for JPush's JPushInterface (not served by Maven Central). Not the library's code: a
 * plain stand-in for a push service that can't be reached here; it keeps its state in the process
 * and logs what it would report.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) Log.d("JPushInterface", "init " + appContext.getPackageName());
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        Log.i("JPushInterface", "notification opened: " + msgId);
    }
}
