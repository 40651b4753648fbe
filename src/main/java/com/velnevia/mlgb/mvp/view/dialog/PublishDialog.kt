package com.velnevia.mlgb.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.PublishSlipPaperActivity
import com.velnevia.mlgb.mvp.view.activity.SubletTypeChooseActivity

/**
 * The publish menu behind the middle tab of MainActivity: publish a room (the sublet flow) or a
 * scrip. Either choice closes the menu.
 */
class PublishDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_publish)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.tv_publish_room).setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, SubletTypeChooseActivity::class.java))
        }
        findViewById<View>(R.id.tv_publish_scrips).setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, PublishSlipPaperActivity::class.java))
        }
    }
}
