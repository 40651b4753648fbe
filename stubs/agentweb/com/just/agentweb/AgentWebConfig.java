/*
 * Stand-in for AgentWeb's AgentWebConfig (com.just.agentweb, not served by Maven Central), not its code:
 * puts a cookie into the WebView cookie store for a site.
 */
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void syncCookie(String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        manager.flush();
    }
}
