/*
 * Picks its content at start from the intent. A ready ElectricityShareResult under "data" is shown
 * at once; otherwise the sharing is fetched by "apartmentId" and then shown. The post button
 * appears only when a "body" was passed. Tapping it submits that body, and on success the screen
 * shows a toast, emits SEND_ELECTRICITY through Apollo and closes. Both requests go through
 * ApiRequest.toSubscribe with a progress observer tied to lifecycleSubject.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.toast.ToastKt.showToast
import com.lsxiao.apollo.core.Apollo
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.body.ElectricityCalculatorBody
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult
import com.velnevia.mlgb.mvp.view.adapter.ElectricShareResultAdapter
import kotlinx.android.synthetic.main.activity_share_electric_preview.*

/**
 * Each room's share of an electricity bill. Opened from the calculator with the "body" to send and
 * the server's "data" for it (solution 1), the post button sends the body; opened with only an
 * "apartmentId" (the id of a sharing already sent, from a record or an elec_charge link), the
 * sharing is loaded and only shown.
 */
class ElectricitySharePreviewActivity : BaseActivity() {

    // Null when the screen is opened only to view. It decides whether the post button shows, and
    // it is the value submit sends.
    private val body: ElectricityCalculatorBody? by lazy { intent.getParcelableExtra<ElectricityCalculatorBody>("body") }

    override fun getLayoutId(): Int = R.layout.activity_share_electric_preview

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        rcy_sharings.layoutManager = LinearLayoutManager(this)
        val data = intent.getParcelableExtra<ElectricityShareResult>("data")
        // data wins over apartmentId when both are present, and then nothing is fetched.
        if (data != null) showResult(data) else loadResult(intent.getStringExtra("apartmentId").toString())
        tv_post.visibility = if (body == null) View.GONE else View.VISIBLE
        // A GONE view receives no clicks, so this !! is reached only when body exists.
        tv_post.setOnClickListener { submit(body!!) }
    }

    // Shared by both paths: the result's name becomes the title and each sharing becomes one row.
    private fun showResult(result: ElectricityShareResult) {
        tv_title.text = result.name
        rcy_sharings.adapter = ElectricShareResultAdapter(result.sharings)
    }

    private fun loadResult(id: String) {
        ApiRequest.toSubscribe(appComponent.apiService().getElectricRecordDetail(id),
                object : ProgressHttpObserver<ElectricityShareResult>(this) {
                    override fun onSuccess(t: ElectricityShareResult) {
                        showResult(t)
                    }
                }, lifecycleSubject)
    }

    private fun submit(body: ElectricityCalculatorBody) {
        ApiRequest.toSubscribe(appComponent.apiService().submitShareElectricInfo(body),
                object : ProgressHttpObserver<ElectricityShareResult>(this) {
                    override fun onSuccess(t: ElectricityShareResult) {
                        showToast(this@ElectricitySharePreviewActivity, "发送成功")
                        // Emits the event before finishing, so listeners on earlier screens can
                        // react to the sent sharing.
                        Apollo.emit("SEND_ELECTRICITY")
                        finish()
                    }
                }, lifecycleSubject)
    }

    companion object starter {
        /**
         * Every argument defaults to null. From the calculator pass body and data together; to
         * view a sent sharing pass apartmentId alone. Null values are still put as extras and read
         * back as null.
         */
        fun start(context: Context, body: ElectricityCalculatorBody? = null, data: ElectricityShareResult? = null, apartmentId: String? = null) {
            context.startActivity(Intent(context, ElectricitySharePreviewActivity::class.java)
                    .putExtra("body", body).putExtra("data", data).putExtra("apartmentId", apartmentId))
        }
    }
}
