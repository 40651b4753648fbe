/*
 * Shows a web page in an embedded AgentWeb view, taking the URL, an optional title and a title
 * flag from intent extras. If the user is logged in according to the "MLGB" preferences, it first
 * fetches a cookie from the API and syncs it for its domain, then opens the page; when logged out,
 * or if the cookie call fails, it opens the page directly. The AgentWeb instance exists only after
 * openPage runs, so the lifecycle, key and notify methods reach it through safe calls and do
 * nothing before then. The page calls back through the "jsi" object to open a share dialog, and
 * notifyShared calls the page's own notifyShared function.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.entity.CookieInfo
import com.velnevia.mlgb.mvp.model.entity.ShareData
import com.velnevia.mlgb.mvp.view.dialog.ShareDialog
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import java.lang.ref.WeakReference

class WebActivity : BaseActivity() {
    /**
     * Read from the intent on first access and null when the extra is absent; openPage passes that
     * null on to go.
     */
    private val url by lazy {
        intent.getStringExtra("WEB_ACTIVITY_URL")
    }

    private val showTitle by lazy {
        intent.getBooleanExtra("SHOW_TITLE", false)
    }

    val title by lazy {
        intent.getStringExtra("WEB_ACTIVITY_TITLE")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initListeners() {
        // The title is only set when the flag is true; otherwise tv_title keeps whatever the
        // layout gives it.
        if (showTitle) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    /**
     * Page loading starts here, after the parent's setup, and lifecycleSubject is passed on so the
     * cookie request is tied to this activity.
     */
    override fun initAutoDispose() {
        super.initAutoDispose()
        loadWithCookies(url)
    }

    private val webClient by lazy {
        object : WebViewClient() {
            /**
             * After each finished load whose URL contains "consulting", it runs the page's
             * NTKF.im_openInPageChat script through the loader; other URLs get no script.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null && url.contains("consulting")) {
                    agentWeb?.urlLoader?.loadUrl("javascript:NTKF.im_openInPageChat()")
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
                // Cancels the handler so the load stops on a certificate error.
                handler.cancel()
            }
        }
    }

    private fun loadWithCookies(url: String?) {
        // Every branch and both callbacks end in openPage, so the page loads whether the cookie
        // request succeeds or not.
        if (MlgbUserTokenManager.isLogin(getSharedPreferences("MLGB", MODE_PRIVATE))) {
            ApiRequest.toSubscribe(appComponent.apiService().cookie(),
                object : HttpObserver<CookieInfo>(this, false) {
                    override fun onSuccess(response: CookieInfo) {
                        // The cookie is synced before openPage so the first page request can carry
                        // it.
                        AgentWebConfig.syncCookie(response.Domain, response.Cookie)
                        openPage(url)
                    }

                    override fun onFailure() {
                        super.onFailure()
                        openPage(url)
                    }
                }, lifecycleSubject)
        } else {
            openPage(url)
        }
    }

    private var agentWeb: AgentWeb? = null
    private fun openPage(url: String?) {
        // Each call builds a new AgentWeb inside wb_container with a yellow default progress
        // indicator and this client, then replaces the field.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                findViewById<FrameLayout>(R.id.wb_container),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator(ContextCompat.getColor(this@WebActivity, R.color.yellow), 2)
            .setWebViewClient(webClient)
            .createAgentWeb()
            .ready()
            .go(url)
        // The "jsi" bridge is added only after go(url) has been called on the new instance.
        agentWeb?.jsInterfaceHolder?.addJavaObject("jsi", JsBridge())
    }

    inner class JsBridge {
        @JavascriptInterface
        fun share(shareData: String) {
            runOnUiThread {
                val reference = WeakReference(this@WebActivity)
                val data = Gson().fromJson(shareData, ShareData::class.java)
                reference.get()?.let { context ->
                    ShareDialog(context, data).show()
                }
            }
        }
    }

    /**
     * The WebView lifecycle is destroyed before super.onDestroy.
     */
    override fun onDestroy() {
        immersionBar.destroy()
        agentWeb?.apply {
            webLifeCycle?.onDestroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // AgentWeb sees key events first; only when it does not report them handled does the
        // default activity handling run.
        if (agentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * The WebView is paused before super.onPause and resumed before super.onResume.
     */
    override fun onPause() {
        agentWeb?.apply {
            webLifeCycle?.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.apply {
            webLifeCycle?.onResume()
        }
        super.onResume()
    }


    /**
     * 分享出去后，通知web页面
     */
    fun notifyShared() {
        // Calls the page's notifyShared function with no arguments; does nothing while agentWeb is
        // null.
        agentWeb?.jsAccessEntrace?.quickCallJs("notifyShared")
    }


    companion object {
        /**
         * JvmOverloads gives Java callers overloads without title and showTitle, which then
         * default to null and false.
         */
        @JvmStatic @JvmOverloads
        fun start(
            context: Context,
            url: String?,
            title: String? = null,
            showTitle: Boolean = false
        ) {

            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra("WEB_ACTIVITY_URL", url)
                    .putExtra("SHOW_TITLE", showTitle)
                    .putExtra("WEB_ACTIVITY_TITLE", title.toString())
            )
        }
    }
}
