/*
 * Chat message whose content is a TextImageChatInfo reference, passed in at construction and
 * replaceable through the setter. ImMessage.getItemType reports it as 3, IMAGE_TEXT, so the
 * adapter can pick its layout.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class ImageTextMessage extends ImMessage {
    private TextImageChatInfo textImageChatInfo;

    public ImageTextMessage(TextImageChatInfo textImageChatInfo, TIMMessage timMessage) {

        super(timMessage);
        this.textImageChatInfo = textImageChatInfo;
    }

    public final TextImageChatInfo getTextImageChatInfo() {
        return this.textImageChatInfo;
    }

    public final void setTextImageChatInfo(TextImageChatInfo textImageChatInfo) {
        this.textImageChatInfo = textImageChatInfo;
    }
}
