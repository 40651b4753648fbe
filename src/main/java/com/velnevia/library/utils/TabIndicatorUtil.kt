/*
 * Shrinks each tab of a TabLayout to the width of its text and centres it with equal side margins,
 * which narrows the tab's indicator. It reads the private mTabStrip and per-tab mTextView fields
 * through reflection. The work runs in a Runnable posted to the TabLayout, so it happens after the
 * tabs have been measured.
 */
package com.velnevia.library.utils

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * Description: 自定义Tab下划线宽度
 */
class TabIndicatorUtil {
    companion object {
        fun adjustTabWidths(tabLayout: TabLayout) {
            tabLayout.post(TabWidthAdjuster(tabLayout))
        }

        private class TabWidthAdjuster(private val tabLayout: TabLayout) : Runnable {
            override fun run() {
                try {
                    val mTabStrip =
                        tabLayout.javaClass.getDeclaredField("mTabStrip")
                    mTabStrip.isAccessible = true
                    val layout = mTabStrip[tabLayout] as LinearLayout
                    val tabCount = layout.childCount
                    for (i in 0 until tabCount) {
                        val tabView = layout.getChildAt(i)
                        val paddingStart = 0       // 设置每一个tab的padding
                        val paddingEnd = 0
                        val paddingTop = 0
                        val paddingBottom = 0     // 如果有需求可以将这个padding设为自己想要的值
                        // This is taken before padding and layout params change, and the width
                        // plus both margins below add back up to it.
                        val newLayoutWidth = tabView.measuredWidth
                        val mTextView =
                            tabView.javaClass.getDeclaredField("mTextView")
                        mTextView.isAccessible = true
                        // 获取文本控件
                        val textView = mTextView[tabView] as TextView
                        // 给每个tab设置padding
                        tabView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
                        // 获取该tab下文本的宽度
                        var textWidth = textView.width
                        if (textWidth == 0) {
                            // A spec of 0 means UNSPECIFIED, so this measures the text at its
                            // natural width when it has not been laid out yet.
                            textView.measure(0, 0)
                            textWidth = textView.measuredWidth
                        }
                        val lp = tabView.layoutParams as LinearLayout.LayoutParams
                        lp.width = textWidth
                        // For example, a 200px tab with 120px text gets 40px margins on each side.
                        // With a 201px tab the odd pixel is dropped by integer division.
                        val diffWidth = newLayoutWidth - textWidth
                        lp.leftMargin = diffWidth / 2
                        lp.rightMargin = diffWidth / 2
                        tabView.layoutParams = lp
                        tabView.invalidate()
                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
