/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import standin.im.ImServer;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    public TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        ImServer.sendMessage(type, peer, msg, cb);
    }
}
