/*
 * Shows a bottom-anchored, full-width dialog that lays out each string in `data` as a tappable
 * chip in a wrapping group. Tapping a chip stores its index in `selectedIndex`, restyles every
 * chip so only that one is highlighted, and enables the submit button. Submit passes the stored
 * index to `action` and then dismisses. `selectedIndex` is the only state shared between the chip
 * listeners and the submit listener.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.velnevia.library.view.FlowViewGroup
import com.velnevia.mlgb.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class ServicePickDialog(
        context: Context,
        private val data: List<String>,
        private val action: (Int) -> Unit
): AlertDialog(context, R.style.AppBottomSheetDialogTheme) {

    /**
     * Index into `data` of the last tapped chip; it is -1 until a chip is tapped, and the submit
     * listener forwards whatever value it holds.
     */
    private var selectedIndex: Int = -1

    /**
     * Builds one unselected chip with a gray rounded background and 15dp horizontal by 7dp
     * vertical padding. Each chip has a 5dp margin on every side, so neighbouring chips sit 10dp
     * apart.
     */
    private fun createChoiceView(choice: String): View {
        val choiceView = TextView(context)
        choiceView.text = choice
        choiceView.setBackgroundResource(R.drawable.shape_gray_fef_rect100)
        choiceView.setPadding(context.dip(15), context.dip(7), context.dip(15), context.dip(7))
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.marginEnd = context.dip(5)
        params.marginStart = context.dip(5)
        params.topMargin = context.dip(5)
        params.bottomMargin = context.dip(5)
        params.gravity = Gravity.CENTER
        choiceView.layoutParams = params
        return choiceView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = View.inflate(context, R.layout.dialog_bottom_service_pick, null)
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        val tagFlowGroup = rootView.findViewById<FlowViewGroup>(R.id.flow_group_choices)
        // Chips are added in `data` order, so a chip's child position in the group equals its
        // index in `data`; the highlight loop relies on this.
        data.forEachIndexed { index, choice ->
            val choiceView = createChoiceView(choice)
            tagFlowGroup.addView(choiceView)
            choiceView.setOnClickListener {
                selectedIndex = index
                // Highlight the picked choice and reset all others
                val choiceGroup = rootView.findViewById<FlowViewGroup>(R.id.flow_group_choices)
                // The inner `index` shadows the outer one and counts child positions. For example,
                // tapping the third chip sets `selectedIndex` to 2, so child 2 becomes white on
                // yellow and every other child becomes black on gray.
                choiceGroup.children.forEachIndexed(fun(index: Int, child: View?) {
                    if (index == selectedIndex) {
                        (child as TextView).textColorResource = R.color.white
                        child.setBackgroundResource(R.drawable.selector_yellow_rect100)
                    } else {
                        (child as TextView).textColorResource = R.color.black
                        child.setBackgroundResource(R.drawable.shape_gray_fef_rect100)
                    }
                })

                // The first pick enables submit; later picks find it already enabled and leave it
                // as it is.
                findViewById<TextView>(R.id.tv_submit).let {
                    if (!it.isEnabled) {
                        findViewById<TextView>(R.id.tv_submit).isEnabled = true
                    }
                }
            }
        }

        // The callback runs before the dialog is dismissed.
        rootView.findViewById<TextView>(R.id.tv_submit).setOnClickListener { action.invoke(selectedIndex); dismiss() }

        // The window is pinned to the bottom, with full width and content height, before
        // `setContentView` attaches the layout.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        setContentView(rootView)
    }
}
