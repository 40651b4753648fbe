/*
 * Draws the drawable from the theme's listDivider attribute between RecyclerView items, and
 * reserves space for it. The constructor reads the drawable and checks the orientation.
 * getItemOffsets then adds the drawable's intrinsic height below each item when vertical, or its
 * intrinsic width to the right when horizontal. onDraw paints into that space, picking the row or
 * column routine from the same orientation.
 */
package com.velnevia.mlgb.mvp.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * DividerItemDecoration
 */
class DividerItemDecoration constructor(context: Context, orientation: Int, inset: Int?)
    : RecyclerView.ItemDecoration() {
    private val divider: Drawable?
    private var orientation: Int = 0
    /**
     * When non-null, this one value is used as both the left and right inset of row dividers, in
     * place of the parent's left and right padding.
     */
    private val inset: Int? = inset

    init {
        val array = context.obtainStyledAttributes(ATTRS)
        divider = array.getDrawable(0)
        array.recycle()
        setOrientation(orientation)
    }

    private fun setOrientation(orientation: Int) {
        // Only LinearLayout.HORIZONTAL or VERTICAL are accepted, so any other value fails during
        // construction.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each column divider starts at the child's right edge plus its right margin, and
            // spans the parent's padded height.
            val left = child.right + params.rightMargin
            val right = left + divider!!.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val inLeft = inset ?: parent.paddingLeft
        // Example: a width of 1080 with inset 16 draws each line from x=16 to x=1064, while a null
        // inset falls back to the padding on each side.
        val inRight = parent.width - (inset ?: parent.paddingRight)

        val childCount = parent.childCount
        // Stops one short of childCount, so the last laid-out child gets no line beneath it,
        // though getItemOffsets still reserves that space.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight
            divider.setBounds(inLeft, top, inRight, bottom)
            divider.draw(c)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        // A vertical list is separated by horizontal lines, which is why VERTICAL leads to
        // drawHorizontal.
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0)
        }
    }

    companion object {

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

}
