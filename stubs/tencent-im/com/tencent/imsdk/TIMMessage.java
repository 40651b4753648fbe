/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import standin.im.ImServer;

public class TIMMessage {
    private TIMMessageOfflinePushSettings offlinePushSettings;

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        ImServer.rec(this).elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return ImServer.rec(this).elems.get(i);
    }

    public String getMsgId() {
        return ImServer.rec(this).id;
    }

    public String getSender() {
        return ImServer.rec(this).sender;
    }

    public boolean isSelf() {
        return getSender().equals(ImServer.loginUser());
    }

    /** Seconds. */
    public long timestamp() {
        return ImServer.rec(this).time;
    }

    public TIMMessageStatus status() {
        return ImServer.rec(this).status;
    }

    /** Null until the message is sent or received. */
    public TIMConversation getConversation() {
        String peer = ImServer.peer(this);
        return peer == null ? null : new TIMConversation(ImServer.rec(this).type, peer);
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }
}
