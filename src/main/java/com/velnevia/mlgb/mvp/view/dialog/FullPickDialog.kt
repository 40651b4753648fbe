/*
 * Builds its rows in onCreate: one TextView per string in data, yellow when it equals current and
 * black otherwise. A tap runs action with that row's index, then closes the sheet. The window sits
 * at the bottom with zero decor padding and full width.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.velnevia.mlgb.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

/**
 * Bottom sheet listing every string in data under a title, with the current choice highlighted;
 * a tap hands the position of the picked string in data to action.
 */
class FullPickDialog(
        context: Context,
        private val data: List<String>,
        private val title: String,
        private val current: String,
        private val action: (Int) -> Unit
) : AlertDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = View.inflate(context, R.layout.dialog_full_pick, null)
        rootView.findViewById<TextView>(R.id.tv_title).text = title
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        val container = rootView.findViewById<LinearLayout>(R.id.ll_container)
        data.forEachIndexed { index, choice ->
            val choiceView = TextView(context)
            choiceView.text = choice
            // Matching is by string equality: duplicates equal to current all turn yellow, and a
            // current found nowhere leaves every row black.
            choiceView.textColorResource = if (choice == current) R.color.yellow else R.color.black
            choiceView.setPadding(0, context.dip(12), 0, context.dip(12))
            choiceView.setOnClickListener {
                // The index is the position in data, for example a tap on "c" in ["a", "b", "c"]
                // passes 2.
                action.invoke(index)
                dismiss()
            }
            container.addView(choiceView)
        }
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes makes the window apply the changed width and height.
        window.attributes = lp
        setContentView(rootView)
    }
}
