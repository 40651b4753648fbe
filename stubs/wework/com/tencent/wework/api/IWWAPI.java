/*
 * Stand-in for the WeCom (WeChat Work) SDK's IWWAPI, which WeCom distributes outside Maven Central.
 * Not the library's code: only what the app calls, written from its callers.
 */
package com.tencent.wework.api;

public interface IWWAPI {
    /** Registers the app's WeCom URL scheme; true when it is accepted. */
    boolean registerApp(String schema);
}
