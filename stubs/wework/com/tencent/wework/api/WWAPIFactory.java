/*
 * Stand-in for the WeCom SDK's WWAPIFactory. Not the library's code: it hands out an IWWAPI that
 * keeps the registered scheme; no WeCom app is reached on this machine.
 */
package com.tencent.wework.api;

import android.content.Context;

public final class WWAPIFactory {
    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                if (schema == null || schema.isEmpty()) return false;
                this.schema = schema;
                return true;
            }
        };
    }
}
