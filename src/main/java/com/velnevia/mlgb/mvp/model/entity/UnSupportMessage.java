/*
 * Message wrapper without content that ImMessage.getItemType reports as -1, UN_SUPPORT.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class UnSupportMessage extends ImMessage {
    public UnSupportMessage(TIMMessage timMessage) {
        super(timMessage);
    }
}
