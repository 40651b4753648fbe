/*
 * Click listener that opens the chat info's url in the web screen using the adapter's context.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.TextImageChatInfo
import com.velnevia.mlgb.mvp.view.activity.WebActivity

class WebLinkClickListener(private val info: TextImageChatInfo, private val adapter: ChatAdapter, private val holder: BaseViewHolder, private val message: ImMessage) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // An empty url makes the click do nothing, so the web screen is never started without an
        // address.
        if (info.url.isNotEmpty()) WebActivity.start(adapter.adapterContext, info.url)
    }
}
