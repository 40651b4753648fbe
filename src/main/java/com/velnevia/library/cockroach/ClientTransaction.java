package com.velnevia.library.cockroach;

import android.os.IBinder;

/**
 * 与系统 ClientTransaction 同名的占位类，getActivityToken() 固定返回 null。
 */
public class ClientTransaction {

    /**
     * Always returns null, so callers must handle a missing token.
     */
    public IBinder getActivityToken(){
        return null;
    }
}
