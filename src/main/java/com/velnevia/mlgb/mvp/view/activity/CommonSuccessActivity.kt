/*
 * Shows a confirmation whose title and message come from the SuccessType that start passes under
 * "type". The back arrow and the confirm button both just close it.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import kotlinx.android.synthetic.main.activity_common_success.*

/**
 * Tells that a request went through: a sublet was published or checked, or a service was booked.
 */
class CommonSuccessActivity : BaseActivity() {

    // Each constant pairs two string resource ids: title for the header and message for the body
    // text.
    enum class SuccessType(val title: Int, val message: Int) {
        Service(R.string.success_title_service, R.string.success_service),
        Sublet(R.string.release_sublet, R.string.success_sublet)
    }

    override fun getLayoutId(): Int = R.layout.activity_common_success

    override fun initListeners() {
        super.initListeners()
        // The cast throws if the activity is opened without a "type" extra, so open it through
        // start.
        val type = intent.getSerializableExtra("type") as SuccessType
        tv_title.setText(type.title)
        tv_success.setText(type.message)
        iv_back.setOnClickListener { finish() }
        btn_success.setOnClickListener { finish() }
    }

    companion object launcher {
        fun start(context: Context, type: SuccessType) {
            context.startActivity(Intent(context, CommonSuccessActivity::class.java).putExtra("type", type))
        }
    }
}
