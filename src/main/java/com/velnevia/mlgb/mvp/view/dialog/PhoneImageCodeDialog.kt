/*
 * Shows a centered, modal dialog with a text field whose submit trims the input, toasts on empty
 * input, and otherwise hands it to the listener. A valid submit does not clear the field or close
 * the dialog. It stays open until the cancel button or the caller dismisses it. showImage only
 * focuses the input and shows the dialog, and loads nothing from its url.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.ui.toast.ToastKt.showToast
import com.velnevia.mlgb.R
import kotlinx.android.synthetic.main.dialog_verificaiton_phone_image.view.*

class PhoneImageCodeDialog(
    private val ownerActivity: Activity,
    val listener: PhoneImageCodeListener?
) : AlertDialog(ownerActivity) {

    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_verificaiton_phone_image, null, false)
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.CENTER)

        contentView.tv_cancel.setOnClickListener { dismiss() }
        contentView.tv_submit_image_code.setOnClickListener {
            this@PhoneImageCodeDialog.actionBar
            val code = contentView.edit_code.text.toString().trim()
            if (code.isEmpty()) {
                showToast(context, R.string.please_input_code)
                return@setOnClickListener
            }
            // A null listener means a valid code is silently ignored while the dialog remains
            // visible.
            listener?.onSubmit(code)
        }
        setView(contentView)
    }

    fun showImage(url: String) {
        contentView.edit_code.requestFocus()
        super.show()
    }

    interface PhoneImageCodeListener {
        fun onSubmit(code: String)
    }

}
