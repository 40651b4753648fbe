/*
 * Callback whose accept opens the scrip detail screen by the interaction's scrip_id and
 * glimpse_type in the adapter's context; the opened screen does not depend on the given index.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.View
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.InteractionInfo
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.mvp.view.view.ValueCallback

class InteractionDetailOpenerFour(private val info: InteractionInfo, private val view: View, private val adapter: ChatAdapter, private val message: ImMessage) :
        ValueCallback {

    override fun accept(imageIndex: Int) {
        ScripsDetailActivity.navigator.openById(adapter.adapterContext, info.scrip_id, info.glimpse_type)
    }

}
