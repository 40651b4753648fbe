/*
 * Callback for a newly arrived IM message, with its chat id and chat type.
 */
package com.velnevia.mlgb.tools;

import com.velnevia.mlgb.mvp.model.entity.ChatType;
import com.velnevia.mlgb.mvp.model.entity.ImMessage;

public interface OnNewMessagesListener {
    void onNewMessages(ImMessage imMessage, String chatId, ChatType chatType);
}
