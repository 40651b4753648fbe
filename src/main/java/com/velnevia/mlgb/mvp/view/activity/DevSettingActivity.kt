/*
 * A developer screen that lists API servers, lets the user switch the app to one, and opens any
 * typed URL in WebActivity. The server list comes from a remote JSON config plus a fixed local
 * entry placed first. It is shown in a popup whose rows mark the entry matching the current base
 * URL. Picking a row probes that server with a one-off Retrofit client. Success or failure, the
 * screen clears the token, saves the choice, reinitialises ApiConfig, starts LoginActivity and
 * ends the process.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.toast.ToastKt.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnevia.library.utils.fetch.ForecastFetcher
import com.velnevia.library.utils.fetch.ResultCallback
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfigBean
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dev.*
import kotlinx.android.synthetic.main.dialog_change_service.view.*
import kotlinx.android.synthetic.main.item_service.view.*
import kotlinx.android.synthetic.main.view_input_open_web.view.*
import org.jetbrains.anko.startActivity
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.system.exitProcess

/**
 * Developer settings: switching the API server and opening a web page by URL.
 */
class DevSettingActivity : BaseActivity() {

    override fun getLayoutId()=R.layout.activity_dev

    /**
     * One list shared by the adapter and the fetch callback. It is filled only by the callback in
     * initAutoDispose, and is empty until then.
     */
    private val services = ArrayList<ApiConfigBean>()

    class ServiceAdapter(data: MutableList<ApiConfigBean>) :
            BaseQuickAdapter<ApiConfigBean, BaseViewHolder>(R.layout.item_service, data) {
        override fun convert(helper: BaseViewHolder, item: ApiConfigBean) {
            helper.itemView?.run {
                tv_name.text = item.apiName
                tv_base.text = item.baseUrl
                tv_passport.text = item.passport
                // The check mark is a plain string comparison, so it appears only if the entry's
                // baseUrl equals ApiConfig.BASE_URL exactly.
                iv_current.visibility = if (ApiConfig.BASE_URL == item.baseUrl) View.VISIBLE else View.GONE
            }
        }

    }

    private val serviceAdapter by lazy {
        // The adapter is built on the same services list instance, so rows reflect whatever the
        // fetch callback has put there.
        ServiceAdapter(services).apply {
            setOnItemClickListener { _, _, position ->
                switchService(services[position])
            }
        }
    }

    /**
     * Built on the first tap of the change-server row. The background drawable and outside-touch
     * flag make a tap outside the popup dismiss it.
     */
    private val popupWindow by lazy {
        val inflaterView = LayoutInflater.from(this).inflate(R.layout.dialog_change_service, null, false)
        PopupWindow(inflaterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isTouchable = true
            inflaterView.rcy_service.run {
                layoutManager = LinearLayoutManager(this@DevSettingActivity, LinearLayoutManager.VERTICAL, false)
                serviceAdapter.bindToRecyclerView(inflaterView.rcy_service)
            }
        }
    }

    // Probes the chosen server by loading its launch config, saves it either way and restarts the app.
    private fun switchService(bean: ApiConfigBean) {
        popupWindow.dismiss()
        // The entry with this fixed name has its URLs overwritten before probing, so the remote
        // config's values for it are not used.
        if (bean.apiName == "正式服") {
            bean.baseUrl = "https://www.app.example/api/"
            bean.passport = "https://passport.app.example/"
        }
        // A separate Retrofit instance aimed at the chosen server, so the probe hits that server
        // before anything is saved or the app's own client is touched.
        Retrofit.Builder()
            .baseUrl(bean.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ApiService::class.java)
            .getLaunchConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LaunchConfigBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                // Success path. It clears the token, saves the chosen server and calls
                // ApiConfig.initApi, then stores the fetched launch config. It then opens login,
                // and exitProcess ends the current process.
                override fun onNext(t: LaunchConfigBean) {
                    showToast(this@DevSettingActivity, "你已切换服务器，即将重启生效")
                    MlgbApplication.appComponent.userTokenManager().clearToken()
                    SharedPrefs.putObject(this@DevSettingActivity, "API_SERVICE_INFO", bean)
                    ApiConfig.initApi(this@DevSettingActivity)
                    SharedPrefs.putObject(this@DevSettingActivity, "LAUNCH_CONFIG", t)
                    startActivity<LoginActivity>()
                    exitProcess(0)
                }

                // Failure path. It does the same as onNext but stores no launch config, so
                // whatever LAUNCH_CONFIG was saved before is left in place.
                override fun onError(e: Throwable) {
                    showToast(this@DevSettingActivity, "你要切的服务器是一个已经GG的服务器")
                    MlgbApplication.appComponent.userTokenManager().clearToken()
                    SharedPrefs.putObject(this@DevSettingActivity, "API_SERVICE_INFO", bean)
                    ApiConfig.initApi(this@DevSettingActivity)
                    startActivity<LoginActivity>()
                    exitProcess(0)
                }

            })

    }

    override fun initListeners() {
        super.initListeners()
        cl_change_service.setOnClickListener {
            // Until the config fetch has filled the list, tapping does nothing and the popup is
            // not built.
            if (services.isEmpty()) return@setOnClickListener
            // The popup is shown centred over the first child of the content view.
            popupWindow.showAtLocation((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0), Gravity.CENTER, 0, 0)
        }
        iv_back.setOnClickListener { finish() }
        cl_web.setOnClickListener {
            // A new input view and dialog are made on each tap. The dialog stays open after the
            // page is launched.
            val v = layoutInflater.inflate(R.layout.view_input_open_web, null)
            AlertDialog.Builder(this).setView(v).create().show()
            v.btn_open.setOnClickListener {
                if (v.edit_web_url.text.toString().isEmpty()) {
                    showToast(this, "你倒是输入点东西啊！！")
                    return@setOnClickListener
                }
                // The URL is trimmed before being passed on. The third argument is this activity's
                // title.
                WebActivity.start(this@DevSettingActivity, v.edit_web_url.text.toString().trim(), title.toString())
            }
        }
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        // The fetch starts when initAutoDispose runs, and its result arrives through the callback
        // below.
        ForecastFetcher.INSTANCE.fetchForecast(
                "http://config.example/api_config.json",
                object : ResultCallback {
                    override fun onResult(reponse: String) {
                        // Results arriving after the screen has started finishing are dropped.
                        if (this@DevSettingActivity.isFinishing) return
                        val type = object : TypeToken<List<ApiConfigBean>>() {}.type
                        val services = Gson().fromJson<List<ApiConfigBean>>(reponse, type)
                        // Clearing first, then adding the local entry and then the remote ones,
                        // keeps the local entry at position 0 and stops a repeated fetch from
                        // duplicating rows.
                        this@DevSettingActivity.services.clear()
                        this@DevSettingActivity.services.add(
                                ApiConfigBean("物语", "http://www-local.app.example/api/", "http://passport-local.app.example/")
                        )
                        this@DevSettingActivity.services.addAll(services)
                    }

                })
    }

    companion object
}
