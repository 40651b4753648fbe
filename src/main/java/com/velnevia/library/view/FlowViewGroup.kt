/*
 * Lays children out left to right, wrapping to a new row when the next child, counting its
 * margins, would pass the width given by the parent, and stops once lineCount rows are used.
 * onMeasure computes each child's rectangle into childBounds and sizes the group. onLayout only
 * applies those stored rectangles, so it relies on a measure pass having run first.
 */
package com.velnevia.library.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velnevia.library.R

/**
 * ### 流式布局实现
 * 继承自 [ViewGroup] ，用于将子View按照流式方式排列。
 * 支持通过xml定义 [lineCount] ，即流式布局的行数。
 */
class FlowViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /** 流式布局中的行数 **/
    private var lineCount: Int = 0
    /** 记录流式中View的边界（左、上、右、底） **/
    private val childBounds: MutableMap<View, ChildBounds> = mutableMapOf()

    /**
     * Rows are unlimited unless the lineCount attribute gives a number; the same default applies
     * when the attribute is missing.
     */
    init {
        lineCount = Int.MAX_VALUE

        attrs?.run {
            val ta = context!!.obtainStyledAttributes(this, R.styleable.FlowViewGroup)
            try {
                lineCount = ta.getInt(R.styleable.FlowViewGroup_lineCount, Int.MAX_VALUE)
            } finally {
                ta.recycle()
            }
        }
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
    }

    /**
     * Returning MarginLayoutParams is what lets margins set in XML take part in the row arithmetic
     * in onMeasure.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Only children that received bounds in the last measure pass are laid out; those cut off by
     * the row limit are skipped.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 直接使用录制到的View边界信息设置所有子View的大小及四边边，完成流式布局
        childBounds.keys.forEach {
            val cb = childBounds[it]!!
            it.layout(cb.left, cb.top, cb.right, cb.bottom)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 清空录制的View边界
        childBounds.clear()
        // 测量子View
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfHeight = MeasureSpec.getSize(heightMeasureSpec)
        val selfWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val selfHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        var useViewWidth = 0
        var useViewHeight = 0
        var currentViewHeight = 0
        // 当前行已占用的宽度
        var lr = 0
        // 当前已使用的行数
        var rows = 1

        val childCount = childCount
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            // Params that are not margin params are wrapped, which gives zero margins.
            val lp = child.layoutParams as? MarginLayoutParams ?: MarginLayoutParams(child.layoutParams)

            val viewWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val viewHeight = child.measuredHeight + lp.bottomMargin + lp.topMargin

            val deltaWidth = lr + viewWidth
            // Example with width 300 and children 120, 120 and 100 wide including margins: the
            // first two fit (lr 120, then 240), the third gives 340 and wraps, the closed row adds
            // 240 to the width and its height to the total, and lr restarts at 100.
            if (deltaWidth > selfWidth) {
                // 超出一行，换到另一行
                if (rows >= lineCount) {
                    useViewWidth = Math.max(useViewWidth, lr)
                    useViewHeight += currentViewHeight
                    break
                }
                rows++

                useViewWidth = Math.max(useViewWidth, lr)

                useViewHeight += currentViewHeight
                currentViewHeight = viewHeight

                childBounds[child] = ChildBounds(lp.leftMargin,
                        useViewHeight + lp.topMargin,
                        viewWidth - lp.rightMargin,
                        useViewHeight + currentViewHeight - lp.bottomMargin)
                // 换行，下一行第一个
                lr = 0 + viewWidth
            } else {
                // 还在同一行，继续
                childBounds[child] = ChildBounds(lr + lp.leftMargin,
                        useViewHeight + lp.topMargin,
                        deltaWidth - lp.rightMargin,
                        useViewHeight + viewHeight - lp.bottomMargin)
                // Row height is the tallest child so far in the row, added to the total only when
                // the row closes.
                currentViewHeight = Math.max(currentViewHeight, viewHeight)
                // 计算下一个View的起点
                lr = deltaWidth
            }

            // The last row is never closed by a wrap, so its width and height are added here; this
            // is not reached after the row-limit break.
            if (index == childCount - 1) {
                useViewWidth = Math.max(useViewWidth, lr)
                useViewHeight += currentViewHeight
            }
        }

        // Only an exact spec overrides the content size; in other modes the accumulated content
        // size is used as is.
        useViewWidth = if (MeasureSpec.EXACTLY == selfWidthMode) selfWidth else useViewWidth
        useViewHeight = if (MeasureSpec.EXACTLY == selfHeightMode) selfHeight else useViewHeight

        setMeasuredDimension(useViewWidth, useViewHeight)
    }

    private class ChildBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)
}
