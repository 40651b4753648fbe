/*
 * Lets the user settle on a display name and start a chat about the Scrip passed in the launching
 * Intent. The name field either shows the scrip's existing comment name, locked, or is filled with
 * a name the server suggests for that scrip's id. The start button is enabled only while the
 * trimmed name has at least two characters. Tapping it requests the chat, opens it by the returned
 * resource id and closes this screen.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.ui.view.EditTextKt.disable
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding3.widget.textChanges
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.ScripChatBody
import com.velnevia.mlgb.mvp.model.entity.ChatResult
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.tools.SkipTools
import kotlinx.android.synthetic.main.activity_chat_guide.*

class ChatGuideActivity : BaseActivity() {
    // Puts the Scrip under the key "data", which the lazy scrip property reads back; the two keys
    // must stay the same.
    companion object Launcher {
        fun launch(context: Context, scrip: Scrip) {
            context.startActivity(
                    Intent(context, ChatGuideActivity::class.java).apply { putExtra("data", scrip) }
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_chat_guide
    private val skipTools by lazy { MlgbApplication.appComponent.skipTools() }
    // Lazy, so the extra is first read when initListeners reaches initName or the start button is
    // tapped.
    private val scrip by lazy { intent.getParcelableExtra<Scrip>("data") }
    private val apiService by lazy { appComponent.apiService() }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true)
                .apply {
                    immersionBar = this
                }
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        et_name.clearFocus()
        // textChanges emits the current text on subscribe, so the button state is set at once. For
        // example, " a " trims to length 1 and leaves it disabled, while "ab" enables it.
        et_name.textChanges().subscribe {
            tv_start.isEnabled = it.trim().length >= 2
        }
        tv_start.setOnClickListener { requestChat(scrip) }
        // Runs after the text subscription, so a name set here also goes through it and enables
        // the button when it is long enough.
        initName()
    }

    private fun initName() {
        // When the scrip already has a comment name, the field is filled and locked. requestChat
        // also sends that name rather than the field text.
        scrip.comment_name?.let {
            et_name.setText(scrip.comment_name)
            disable(et_name)
        } ?: run {
            ApiRequest.toSubscribe(
                    apiService.fakeName(scrip.id),
                    object : HttpObserver<String>(this) {
                        override fun onSuccess(t: String) {
                            et_name.setText(t)
                            et_name.setSelection(t.length)
                            // The keyboard setting on the immersion bar is applied only in this
                            // branch, where the field stays editable.
                            immersionBar.keyboardEnable(true).init()
                        }
                    }, lifecycleSubject)
        }
    }


    private fun requestChat(scrip: Scrip) {
        ApiRequest.toSubscribe(
                apiService.getScripChat(ScripChatBody(scrip.id, scrip.comment_name ?: et_name.text.toString().trim())),
                object : ProgressHttpObserver<ChatResult>(this) {
                    override fun onSuccess(t: ChatResult) {
                        skipTools.skipToChat(this@ChatGuideActivity, t.resource_id)
                        // Closing after opening the chat means going back from the chat skips this
                        // screen.
                        finish()
                    }
                }, lifecycleSubject)
    }
}
