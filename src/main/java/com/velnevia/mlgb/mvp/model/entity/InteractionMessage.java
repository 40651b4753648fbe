/*
 * Chat message that carries an InteractionInfo, set at construction and replaceable through the
 * setter. ImMessage.getItemType reports it as 4, INTERACTION, which selects its list layout.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.tencent.imsdk.TIMMessage;

public final class InteractionMessage extends ImMessage {
    private InteractionInfo interactionInfo;

    public InteractionMessage(InteractionInfo interactionInfo, TIMMessage timMessage) {

        super(timMessage);
        this.interactionInfo = interactionInfo;
    }

    public final InteractionInfo getInteractionInfo() {
        return this.interactionInfo;
    }

    public final void setInteractionInfo(InteractionInfo interactionInfo) {
        this.interactionInfo = interactionInfo;
    }
}
