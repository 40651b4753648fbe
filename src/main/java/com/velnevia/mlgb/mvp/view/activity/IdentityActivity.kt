/*
 * Collects a name and ID card number, checks that both are non-blank, and launches
 * IdentityCameraActivity with them and the sublet id read from the launch intent; closeScreen only
 * finishes the activity.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.content.Intent
import app.ui.toast.ToastKt.showToast
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.body.IdentityBody
import kotlinx.android.synthetic.main.activity_identity.*

/**
 * First step of a sublet's identity check: name and ID card number, then the face photo
 * (IdentityCameraActivity). Closes when the check went through (ACTION_USER_AUTH).
 */
class IdentityActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_identity

    override fun isAutoDisposeEnabled(): Boolean = true

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.identity_check)
        iv_back.setOnClickListener { finish() }
        bt_next.setOnClickListener {
            // Both fields are trimmed, so input of spaces alone counts as empty; the name is
            // checked first, so with both empty only the name prompt is shown.
            val name = et_name.text.toString().trim()
            val idCard = et_identity_card.text.toString().trim()
            when {
                name.isEmpty() -> showToast(this, R.string.please_input_name)
                idCard.isEmpty() -> showToast(this, R.string.please_input_id_card)
                else -> IdentityCameraActivity.start(this, IdentityBody("", idCard, name, intent.getStringExtra("sublet_id")))
            }
        }
    }

    fun closeScreen() {
        finish()
    }

    companion object LAUNCHER {
        /**
         * Stores subletId as the "sublet_id" extra that the next button reads back; a null id is
         * passed through unchanged.
         */
        fun start(context: Context, subletId: String?) {
            context.startActivity(Intent(context, IdentityActivity::class.java).putExtra("sublet_id", subletId))
        }
    }
}
