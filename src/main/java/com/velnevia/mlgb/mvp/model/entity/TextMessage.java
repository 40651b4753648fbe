/*
 * Chat message with mutable text content; getItemType does not test for this subclass, so it falls
 * through to 0, TEXT.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class TextMessage extends ImMessage {
    private String content;

    public TextMessage(String content, TIMMessage timMessage) {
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
