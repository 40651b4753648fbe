package com.velnevia.mlgb.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.view.ValueCallback

/**
 * A menu that rises from the bottom: an optional title, one row per choice and a cancel row. A tap
 * on a choice closes the menu and hands the choice's index to the callback.
 */
open class BottomChoiceDialog @JvmOverloads constructor(
        context: Context,
        choices: List<String>,
        callback: ValueCallback,
        title: String? = null
) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_bottom_choice)
        setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_title).run {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val rows = findViewById<LinearLayout>(R.id.ll_choices)
        choices.forEachIndexed { index, choice ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_bottom_choice, rows, false) as TextView
            row.text = choice
            row.setOnClickListener {
                dismiss()
                callback.accept(index)
            }
            rows.addView(row)
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
