/*
 * Routes navigation targets to screens and opens IM chats. skip2Activity sends web-style URLs to
 * WebActivity and matches fixed keywords such as "contract" or "collect" to their activities,
 * passing param along as a title, id or apartment id. skipToChat requires a logged-in user first,
 * then an IM login, and only then fetches the chat list and opens the matching chat. Both paths
 * share mLoadingDialog, and skip2Activity replaces it with one bound to its own context, so
 * skipToChat shows whichever dialog was created last.
 */
package com.velnevia.mlgb.tools

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.view.activity.BillingDetailsActivity
import com.velnevia.mlgb.mvp.view.activity.ChatActivity
import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity
import com.velnevia.mlgb.mvp.view.activity.CollectionActivity
import com.velnevia.mlgb.mvp.view.activity.ElectricInfoActivity
import com.velnevia.mlgb.mvp.view.activity.ElectricitySharePreviewActivity
import com.velnevia.mlgb.mvp.view.activity.MyContractsActivity
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity
import com.velnevia.mlgb.mvp.view.activity.ReservationActivity
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.mvp.view.dialog.LoadingDialog
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils

import app.helpers.StringKt.prefixHttp
import app.ui.toast.ToastKt.showToast

import com.velnevia.mlgb.base.MlgbApplication

class SkipTools(context: Context) {


    /**
     * Resolved from the application component on first access, so constructing SkipTools does not
     * touch the IM layer.
     */
    private val mImManager: IMManager by lazy {    MlgbApplication.appComponent.imManager() }

    private val mUserTokenManager: MlgbUserTokenManager by lazy {
        MlgbApplication.appComponent.userTokenManager()
    }

    /**
     * Starts bound to the constructor context; skip2Activity reassigns it on every call, and every
     * show and dismiss acts on the current instance.
     */
    private var mLoadingDialog = LoadingDialog(context)

    /**初始化了IM之后的Skip操作*/
    @SuppressLint("CheckResult")
    private fun skip(context: Context, id: String, onFailed: (() -> Unit)?) {
        // Only the first chat whose chatId equals id is opened. If nothing matches, a toast is
        // shown, the dialog is dismissed, onFailed runs and the callback returns.
        mImManager.getChatList()
            .subscribe({
                val chat = it.filter { it.chatId == id }
                if (chat.isEmpty()) {
                    showToast(context, "创建聊天失败~")
                    mLoadingDialog.dismiss()
                    onFailed?.invoke()
                    return@subscribe
                }
                val chatInfo = chat.first()
                // Group chats open ChatActivity; every other chat type opens ChatC2CActivity.
                when (chatInfo.chatType) {
                    ChatType.GROUP -> ChatActivity.start(context, chatInfo)
                    else -> ChatC2CActivity.start(context, chatInfo)
                }
                mLoadingDialog.dismiss()
            }, {
                showToast(context, "出现了一些小问题~")
                mLoadingDialog.dismiss()
            })
    }

    private fun skip2Web(context: Context, url: String, title: String) {
        WebActivity.start(context, prefixHttp(url), title)
    }


    fun skip2Activity(context: Context, url: String, param: String = "") {
        mLoadingDialog = LoadingDialog(context)
        when {
            // Anything that looks like a web address goes to WebActivity, such as a
            // protocol-relative "//host/page" or a "file:" path, with param used as the page
            // title.
            url.startsWith("http") || url.startsWith("//") || url.startsWith("file:") -> {
                var _url = url
                // Addresses containing "xiaoneng" get an http prefix and a city_id query parameter
                // taken from GlobalConfig.accessor.getThreshold().
                if (_url.contains("xiaoneng"))
                    _url = prefixHttp(_url) + "?city_id=" + GlobalConfig.accessor.getThreshold()
                skip2Web(context, _url, param)
            }
            /*预约看房*/
            "reservation" == url ->
                context.startActivity(Intent(context, ReservationActivity::class.java))

            /*我的代金券*/
            "scrip" == url ->
                ScripsActivity.starter.start(context, null, 2)

            "sublet_antonym" == url ->
                RoomDetailActivity.start(context, param)

            /*合租电费均分*/
            "elec_charge" == url ->
                ElectricitySharePreviewActivity.start(context, apartmentId = param)

            /*我的合租详情*/
            "sublet" == url ->
                context.startActivity(Intent(context, MySubletActivity::class.java))

            /*我的合同*/
            "contract" == url -> {
                context.startActivity(Intent(context, MyContractsActivity::class.java))
                // Opening the contracts screen is also reported to the traffic log as a click
                // event.
                TrafficLogUtils.reportInfo(context,
                    LogDataInfoBuilder().buildEventId("CA003-Contract-click")
                        .buildEventType("click").build()
                )
            }

            /*租客服务*/
            "service" == url ->
                context.startActivity(Intent(context, TenantsServiceActivity::class.java))

            "electric-meter" == url ->
                context.startActivity(Intent(context, ElectricInfoActivity::class.java))

            /*公寓电费*/
            "elec_settlement" == url ->
                BillingDetailsActivity.Companion.start(context, param)

            /*我的收藏*/
            "collect" == url ->
                context.startActivity(Intent(context, CollectionActivity::class.java))

            /*我的代金券_匿名*/
            "scrip_anonymous" == url ->
                ScripsDetailActivity.navigator.openById(context, param, 1)


            // Reached only when no keyword matched; an unknown url with a non-empty param falls
            // through without any feedback.
            param.isEmpty() -> showToast(context, R.string.not_support)
        }
    }

    /**
     * @param id 聊天的ChatId
     * @param onFailed 失败回调
     */
    fun skipToChat(context: Context, id: String, onFailed: (() -> Unit)? = null) {
        // The dialog is shown before any check, so each exit path below dismisses it.
        mLoadingDialog.show()
        // A logged-out user is sent to login and the chat is not opened, so the caller must retry
        // after login; onFailed is not invoked here.
        if (!mUserTokenManager.isLogin()) {
            mUserTokenManager.login(context)
            mLoadingDialog.dismiss()
            return
        }
        if (mImManager.isLogin()) {
            skip(context, id, onFailed)
            // Dismissed once skip has subscribed; skip dismisses it again when the chat list
            // arrives.
            mLoadingDialog.dismiss()
            return
        }
        // IM login runs only for a logged-in user whose IM session is not active; on success skip
        // handles both the chat and the dialog.
        mImManager.loginIM()
            .subscribe({
                skip(context, id, onFailed)
            },
                {
                    showToast(context, R.string.skip_chat_failed)
                    mLoadingDialog.dismiss()
                    onFailed?.invoke()
                })

    }

}
