/*
 * Shows a centered, modal dialog with a captcha image and a text field. Touching outside does not
 * close it. Its views are wired once in init, so showImage only has to load the picture and show
 * the dialog. On submit, the trimmed input is checked: empty input gets a toast, and anything else
 * goes to the listener before the field is cleared and the dialog closes.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.ui.toast.ToastKt.showToast
import app.ui.view.ImageViewKt.loadImage
import com.velnevia.mlgb.R
import kotlinx.android.synthetic.main.dialog_verificaiton_image.view.*

/**
 * 图形验证码弹窗
 */
class ImageCodeDialog(
        private val ownerActivity: Activity,
        var listener: ImageCodeListener?) : AlertDialog(ownerActivity) {

    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_verificaiton_image, null, false)
    }

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.CENTER)

        contentView.tv_cancel.setOnClickListener { dismiss() }
        contentView.tv_submit_image_code.setOnClickListener {
            this@ImageCodeDialog.actionBar
            val code = contentView.edit_code.text.toString().trim()
            if (code.isEmpty()) {
                showToast(context, R.string.please_input_code)
                return@setOnClickListener
            }
            listener?.onSubmit(code)

            // Clearing the field before dismissing means a later showImage opens with an empty
            // input.
            contentView.edit_code.setText("")
            dismiss()
        }
        setView(contentView)
    }

    fun showImage(url: String) {
        // The image is loaded into iv_code before show, and focus goes to the input so the user
        // can type right away.
        loadImage(contentView.iv_code, url, null, false, false, 2, null)
        contentView.edit_code.requestFocus()
        super.show()
    }

    interface ImageCodeListener {
        fun onSubmit(code: String)
    }

}
