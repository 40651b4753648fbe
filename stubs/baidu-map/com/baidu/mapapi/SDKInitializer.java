/*
 * Stand-in for the Baidu map SDK's SDKInitializer (Baidu's SDK isn't on Maven Central and needs its
 * native libraries and servers). Not the library's code: it keeps the application context for the
 * other stand-ins under com.baidu.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
