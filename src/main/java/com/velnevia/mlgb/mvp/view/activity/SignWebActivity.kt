/*
 * Shows a contract in an embedded AgentWeb page and lets the user confirm it and then sign it.
 * start() passes a ContractSignInfo as a parcelable extra. initAutoDispose loads its ContractUrl;
 * when the user is logged in, it first fetches a cookie from the API and syncs it into the web
 * view, and it creates the AgentWeb whether that request succeeds or fails. The bottom button logs
 * a click and shows a tips dialog whose block loads SignUrl, hides the button and title, and emits
 * an Apollo event. Pause, resume, destroy and key events are forwarded to the AgentWeb once it
 * exists, and a JavaScript bridge lets the page open a share dialog.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.entity.ContractSignInfo
import com.velnevia.mlgb.mvp.model.entity.CookieInfo
import com.velnevia.mlgb.mvp.model.entity.ShareData
import com.velnevia.mlgb.mvp.view.dialog.ContractTipsDialog
import com.velnevia.mlgb.mvp.view.dialog.ShareDialog
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import kotlinx.android.synthetic.main.activity_web_sign_contract.*
import java.lang.ref.WeakReference

class SignWebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, contract: ContractSignInfo) {
            context.apply {
                startActivity(Intent(this, SignWebActivity::class.java).putExtra("data", contract))
            }
        }
    }

    private val contract by lazy { intent.getParcelableExtra<ContractSignInfo>("data") }
    /**
     * Stays null until initAgentWeb runs, which may be after the cookie request returns. Every use
     * is null-safe, so lifecycle or key events before then fall through to default handling.
     */
    private var agentWeb: AgentWeb? = null
    private val webClient by lazy {
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // After any page whose URL contains "consulting" finishes, a script call is run in
                // that page.
                if (url?.contains("consulting") == true) {
                    agentWeb?.urlLoader?.loadUrl("javascript:NTKF.im_openInPageChat()")
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_web_sign_contract

    override fun initListeners() {
        iv_back.setOnClickListener { finish() }
        bottom_action.setOnClickListener {
            TrafficLogUtils.reportInfo(
                this,
                LogDataInfoBuilder()
                    .buildEventId("CA003-ConfirmationOfContract-click")
                    .buildEventType("click")
                    .build()
            )
            // The block given to the dialog switches the web view from the contract text to the
            // signing URL and logs the signing click.
            ContractTipsDialog(this) {
                agentWeb?.urlLoader?.loadUrl(contract.SignUrl)
                bottom_action.visibility = View.GONE
                tv_title.visibility = View.GONE
                com.lsxiao.apollo.core.Apollo.emit("ACTION_ENSURE_CONTRACT")
                TrafficLogUtils.reportInfo(
                    this,
                    LogDataInfoBuilder()
                        .buildEventId("CA003-SignAContract-click")
                        .buildEventType("click")
                        .build()
                )
            }.show()
        }
    }

    override fun onDestroy() {
        // The immersion bar and web view are torn down before the superclass call.
        getImmersionBar().destroy()
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        agentWeb?.let {
            // When AgentWeb consumes the key, the activity's default handling, such as finishing
            // on back, is skipped.
            if (it.handleKeyEvent(keyCode, event)) return true
        }
        return super.onKeyDown(keyCode, event)

    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun isAutoDisposeEnabled() = true

    override fun initAutoDispose() {
        super.initAutoDispose()
        // Page loading starts here rather than in initListeners, after the base class has set up
        // lifecycleSubject, which the cookie request is tied to.
        loadWithCookie(contract.ContractUrl)
    }

    private fun loadWithCookie(url: String) {
        // The cookie is synced for its domain before the web view is created, so the first page
        // request can carry it.
        if (getAppComponent().userTokenManager().isLogin()) {
            ApiRequest.toSubscribe(
                getAppComponent().apiService().cookie(),
                object : HttpObserver<CookieInfo>(this, false) {
                    override fun onSuccess(t: CookieInfo) {
                        AgentWebConfig.syncCookie(t.Domain, t.Cookie)
                        initAgentWeb(url)
                    }

                    override fun onFailure() {
                        super.onFailure()
                        // A failed cookie request still opens the page, just without the synced
                        // cookie.
                        initAgentWeb(url)
                    }
                },
                lifecycleSubject
            )
        } else {
            initAgentWeb(url)
        }
    }

    private fun initAgentWeb(url: String) {
        // The web view fills wb_container (-1 is MATCH_PARENT), with a yellow progress indicator 2
        // high.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(wb_container, ViewGroup.LayoutParams(-1, -1))
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.yellow), 2)
            .setWebViewClient(webClient)
            .createAgentWeb()
            .ready()
            .go(url)
        // Exposes ShareBridge to page scripts under the name jsi.
        agentWeb?.jsInterfaceHolder?.addJavaObject("jsi", ShareBridge())
    }

    inner class ShareBridge {
        @JavascriptInterface
        fun share(shareData: String) {
            this@SignWebActivity.runOnUiThread {
                val weakRef = WeakReference(this@SignWebActivity)
                // The page's JSON string is parsed into ShareData, and the dialog is shown only
                // while the weak reference still yields the activity.
                com.google.gson.Gson().fromJson(shareData, ShareData::class.java).apply {
                    weakRef.get()?.let {
                        ShareDialog(it, this).show()
                    }
                }
            }
        }
    }

}
