/*
 * Chat message that holds mutable notification text; ImMessage.getItemType reports it as 1,
 * SYSTEM_NOTIFY, which selects its list layout.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class SystemNotifyMessage extends ImMessage {
    private String content;

    public SystemNotifyMessage(String content, TIMMessage timMessage) {
        super(timMessage);
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
