/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by Maven Central), not its code:
 * the page client an AgentWeb hands its WebView, Android's own WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
