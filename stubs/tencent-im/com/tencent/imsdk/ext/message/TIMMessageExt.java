/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

import standin.im.ImServer;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Own messages count as read. */
    public boolean isRead() {
        return ImServer.isRead(message);
    }
}
