/*
 * Click listener that hands the bound message to the adapter's callback as an avatar click, so a
 * click does nothing while no callback is set.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.TextImageChatInfo

class ReplyClickListener(private val info: TextImageChatInfo, private val adapter: ChatAdapter, private val holder: BaseViewHolder, private val message: ImMessage) : View.OnClickListener {

    override fun onClick(p0: View?) {
        message.userId
        adapter.callback?.onAvatarClick(message)
    }
}
