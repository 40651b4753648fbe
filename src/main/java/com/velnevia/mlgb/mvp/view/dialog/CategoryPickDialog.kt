/*
 * Shows a bottom dialog for walking a category tree one level at a time. Tapping a category that
 * has sub-categories records a copy of it, with its subs emptied, in a chain rooted at
 * parentCategory, then redraws the choices with that category's subs. Tapping a leaf highlights it
 * and enables submit. Submit builds the result from the chain and the chosen leaf, then passes it
 * to onConfirm. onCreate resets the chain and draws the top level, so the walk starts over each
 * time it runs.
 */
package com.velnevia.mlgb.mvp.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.RoomRepairCategory
import kotlinx.android.synthetic.main.dialog_bottom_service_pick.*
import kotlinx.android.synthetic.main.dialog_bottom_service_pick.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class CategoryPickDialog(context: Context,
                         private val categories: List<RoomRepairCategory>,
                         private val onConfirm: (RoomRepairCategory) -> Unit) : AlertDialog(context, R.style.AppBottomSheetDialogTheme) {

    private val contentView: View by lazy {
        View.inflate(context, R.layout.dialog_bottom_service_pick, null)
    }

    /**
     * Position of the highlighted leaf in the current level. -1 means nothing is chosen, and
     * renderChoices resets it to -1 for every level.
     */
    private var selectedIndex: Int = -1
    private var selectedSub: RoomRepairCategory? = null

    /**
     * Root of the chain of tapped parent categories. It stays null until a category with subs is
     * tapped, and each node in it is a copy with its own subs cleared.
     */
    private var parentCategory: RoomRepairCategory? = null

    /**
     * Returns a wrap-content TextView with 15dp horizontal and 7dp vertical padding and a 5dp
     * margin on every side, all converted through dip.
     */
    private fun createChoiceView(name: String): View {
        return TextView(context).apply {
            text = name
            setBackgroundResource(R.drawable.shape_gray_fef_rect100)
            setPadding(context.dip(15), context.dip(7), context.dip(15), context.dip(7))
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                marginEnd = context.dip(5)
                marginStart = context.dip(5)
                topMargin = context.dip(5)
                bottomMargin = context.dip(5)

                gravity = Gravity.CENTER
            }
        }
    }

    // Appends the leaf to the deepest last sub-category of the chain
    private fun addLeaf(category: RoomRepairCategory, leaf: RoomRepairCategory) {
        if (category.subs.isEmpty()) {
            category.subs.add(leaf)
        } else {
            addLeaf(category.subs.last(), leaf)
        }
    }

    /**
     * Before adding the new level's views, this clears the old ones, drops the highlight index and
     * disables submit. Each click handler captures its own choice and index.
     */
    private fun renderChoices(list: List<RoomRepairCategory>) {
        contentView.tv_submit.isEnabled = false
        selectedIndex = -1
        contentView.flow_group_choices.removeAllViews()
        list.forEachIndexed { index, choice ->
            val view = createChoiceView(choice.name).also {
                contentView.flow_group_choices.addView(it)
            }
            view.setOnClickListener {
                // The copy is emptied so the chain holds only the tapped path and not whole
                // subtrees.
                val copy = choice.copy().apply {
                    subs.clear()
                }
                // For example, tapping A (subs B, C) makes A the root. Tapping B (subs D) then
                // appends B under A through addLeaf, and only D is shown.
                if (choice.subs.isNotEmpty()) { // 有下级才设为父级
                    if (parentCategory == null) {
                        parentCategory = copy
                    } else {
                        parentCategory?.let {
                            addLeaf(it, copy)
                        }
                    }
                    renderChoices(choice.subs)
                } else {
                    // Leaf tap: the index matches the child position because views were added in
                    // list order. The chosen view turns yellow with white text, and all others
                    // revert to gray with black text.
                    selectedIndex = index
                    selectedSub = choice
                    contentView.flow_group_choices.children.forEachIndexed { i, v ->
                        val bgRes: Int
                        if (i == selectedIndex) {
                            bgRes = R.drawable.selector_yellow_rect100
                            (v as TextView).textColorResource = R.color.white
                        } else {
                            bgRes = R.drawable.shape_gray_fef_rect100
                            (v as TextView).textColorResource = R.color.black
                        }
                        v.setBackgroundResource(bgRes)
                    }
                    // Submit only becomes usable once a leaf is chosen at the current level.
                    if (!tv_submit.isEnabled) {
                        tv_submit.isEnabled = true
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView.tv_cancel.setOnClickListener {
            dismiss()
        }

        // Starting from null keeps a chain built by an earlier walk from leaking into a new one.
        parentCategory = null
        renderChoices(categories)

        // If no parent was tapped, the chosen leaf itself is the result. Otherwise the root's
        // direct subs are replaced by the leaf, or just emptied if selectedSub is null.
        contentView.tv_submit.setOnClickListener {
            if (parentCategory == null) {
                parentCategory = selectedSub
            } else {
                parentCategory?.let {
                    it.subs.clear()
                    selectedSub?.let { sub ->
                        it.subs.add(sub)
                    }
                }
            }
            // onConfirm is skipped when there is no result. The dialog is dismissed either way.
            parentCategory?.let {
                onConfirm(it)
            }
            dismiss()
        }
        // Pins the window to the bottom, removes the decor padding and spans the full width before
        // the content is set.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = window.attributes.also {
            it.width = MATCH_PARENT
            it.height = WRAP_CONTENT
        }
        setContentView(contentView)
    }

}
