/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import standin.im.ImServer;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages before lastMsg (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (ImServer.loginUser().isEmpty()) cb.onError(ImServer.ERR_LOGIN, "not logged in");
        else cb.onSuccess(ImServer.history(conversation.getType(), conversation.getPeer(), count, lastMsg));
    }

    /** The newest message, or null. */
    public TIMMessage getLastMsg() {
        List<TIMMessage> last = ImServer.history(conversation.getType(), conversation.getPeer(), 1, null);
        return last.isEmpty() ? null : last.get(0);
    }

    /** Marks the conversation read up to msg (all of it when null). */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        if (ImServer.loginUser().isEmpty()) {
            cb.onError(ImServer.ERR_LOGIN, "not logged in");
            return;
        }
        ImServer.setRead(conversation.getType(), conversation.getPeer(), msg);
        cb.onSuccess();
    }

    public long getUnreadMessageNum() {
        return ImServer.unread(conversation.getType(), conversation.getPeer());
    }
}
