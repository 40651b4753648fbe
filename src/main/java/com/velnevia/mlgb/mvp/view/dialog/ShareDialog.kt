/*
 * Sends the ShareData link to WeChat as a webpage message, either to a chat or to the moments. The
 * two share buttons call share with the matching scene, and cancel only closes the dialog. share
 * builds the request from the url, title and desc, then hands it to WeChat's API.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.toast.ToastKt.showToast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tsy.sdk.social.PlatformConfig
import com.tsy.sdk.social.PlatformType
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.ShareData

/**
 * Shares a link to WeChat, to a chat or to the moments; WeChat itself does the sending.
 */
class ShareDialog(context: Context, private val data: ShareData) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_share

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_wechat).setOnClickListener { share(SendMessageToWX.Req.WXSceneSession) }
        view.findViewById<TextView>(R.id.tv_moments).setOnClickListener { share(SendMessageToWX.Req.WXSceneTimeline) }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    private fun share(scene: Int) {
        // A fresh API object is made on each tap, with the app id configured for WeChat.
        val api = WXAPIFactory.createWXAPI(context, PlatformConfig.getAppId(PlatformType.WEIXIN), true)
        if (!api.isWXAppInstalled) {
            showToast(context, R.string.wechat_not_installed)
            // Without WeChat installed, the dialog stays open after the toast.
            return
        }
        val message = WXMediaMessage(WXWebpageObject(data.url)).apply {
            title = data.title
            description = data.desc
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // The time suffix gives each request its own transaction tag.
            transaction = "webpage" + System.currentTimeMillis()
            this.message = message
            this.scene = scene
        })
        dismiss()
    }
}
