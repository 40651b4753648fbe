/*
 * Chat message that carries a TemplateChatInfo, set at construction and replaceable through the
 * setter; ImMessage.getItemType reports it as 5, TEMPLATE.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class TemplateMessage extends ImMessage {
    private TemplateChatInfo templateChatInfo;

    public TemplateMessage(TemplateChatInfo templateChatInfo, TIMMessage timMessage) {

        super(timMessage);
        this.templateChatInfo = templateChatInfo;
    }

    public final TemplateChatInfo getTemplateChatInfo() {
        return this.templateChatInfo;
    }

    public final void setTemplateChatInfo(TemplateChatInfo templateChatInfo) {
        this.templateChatInfo = templateChatInfo;
    }
}
