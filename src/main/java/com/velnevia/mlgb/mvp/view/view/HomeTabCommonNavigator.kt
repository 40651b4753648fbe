/*
 * Builds MainActivity's bottom tab bar on MagicIndicator's CommonNavigator. The adapter inflates
 * one custom title per entry in titles, pairs it by index with icons and colours it from
 * darkTheme. Taps on indexes 1 and 2 call activity methods instead of changing pages, and a tap on
 * index 3 opens login when the user is logged out. Any other tap either switches the ViewPager or
 * reports a reselect. setTheme updates the flag and the index-1 icon, then calls
 * notifyDataSetChanged so the navigator picks up both. notifyCountView and addIconView hold views
 * from the latest title build.
 */
package com.velnevia.mlgb.mvp.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.intentFor

@SuppressLint("ViewConstructor")
class HomeTabCommonNavigator(
        userTokenManager: MlgbUserTokenManager,
        activity: MainActivity,
        private var titles: List<String>,
        private var viewPager: ViewPager,
        private val listener: OnTabReselectListener
) : CommonNavigator(activity) {

    private var notifyCountView: View? = null
    private var addIconView: View? = null
    /**
     * This list is read by the same index as titles. With more than five titles, icons[index]
     * throws inside the try, and that tab is returned with no content.
     */
    private val icons: MutableList<Int> = mutableListOf(R.drawable.selector_icon_home, R.drawable.selector_icon_miao_real_name, R.drawable.tab_bar_add, R.drawable.selector_icon_chat, R.drawable.selecter_icon_me)
    /**
     * This is set straight from setTheme's isLightHome. When true, tabs get the black_2d
     * background and selected text turns white; otherwise the background is bg_bottom_tab and text
     * goes black when selected and gray_b2 when left.
     */
    private var darkTheme = false

    interface OnTabReselectListener {
        fun onReselected(index: Int)
    }

    init {
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                try {
                    val customLayout = LayoutInflater.from(context).inflate(R.layout.home_title_layout, commonPagerTitleView, false)
                    val titleImg = customLayout.findViewById<AppCompatImageView>(R.id.title_img)
                    if (index == 3) {
                        // Only tab 3 owns the notify count badge, and each new build replaces the
                        // stored view.
                        notifyCountView = customLayout.findViewById(R.id.tv_notify_count)
                    }
                    if (index == 2) {
                        // Tab 2 shows only its image, with the text hidden.
                        customLayout.findViewById<TextView>(R.id.title_text).visibility = View.GONE
                        addIconView = titleImg
                    }
                    // The background is fixed when the title is built, so a theme change takes
                    // effect only after the titles are built again.
                    commonPagerTitleView.backgroundResource = if (darkTheme)
                        R.color.black_2d
                    else
                        R.color.bg_bottom_tab
                    titleImg.setImageResource(icons[index])
                    customLayout.findViewById<TextView>(R.id.title_text).text = titles[index]
                    commonPagerTitleView.setContentView(customLayout)
                    commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onDeselected(index: Int, totalCount: Int) {}

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                        }

                        override fun onSelected(index: Int, totalCount: Int) {
                            titleImg.isSelected = true
                            customLayout.findViewById<TextView>(R.id.title_text).setTextColor(ContextCompat.getColor(context, if (darkTheme) R.color.white else R.color.black))
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            titleImg.isSelected = false
                            // In dark theme the colour is left alone on leave, so text keeps the
                            // white it was given on selection.
                            if (!darkTheme)
                                customLayout.findViewById<TextView>(R.id.title_text).setTextColor(ContextCompat.getColor(context, R.color.gray_b2))
                        }
                    })
                    commonPagerTitleView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Branch order matters here. Index 1 always refreshes home and never
                            // changes page. Index 3 is intercepted only when logged out; otherwise
                            // it falls through to the page switch like indexes 0 and 4.
                            if (index == 1) {
                                activity.refreshHomeFragment()
                            } else if (index == 3 && !userTokenManager.isLogin()) {
                                context.startActivity(context.intentFor<LoginActivity>())
                            } else if (index == 2) {
                                activity.showExitDialog()
                            } else {
                                if (index != viewPager.currentItem) {
                                    // The false argument switches pages without a smooth-scroll
                                    // animation. Tapping the current page instead goes to the
                                    // reselect callback.
                                    viewPager.setCurrentItem(index, false)
                                } else {
                                    listener.onReselected(index)
                                }
                            }

                        }
                    })
                } catch (e: Exception) {
                }
                // The view is returned even when building failed, so every index still has a tab.
                return commonPagerTitleView
            }

            // Returning null means no indicator is drawn under the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        isAdjustMode = true
    }

    private fun setSelector(isLightHome: Boolean) {
        // Only index 1's icon changes with the theme; the other four icons are fixed.
        icons[1] = if (isLightHome) {
            R.drawable.selector_icon_miao
        } else {
            R.drawable.selector_icon_miao_real_name
        }
    }

    /**
     * This does nothing until tab 3 has been built, because notifyCountView is still null.
     */
    fun hideNotifyCount() {
        notifyCountView?.visibility = View.GONE
    }

    fun showNotifyCount() {
        notifyCountView?.visibility = View.VISIBLE
    }

    /**
     * Both fields are updated before notifyDataSetChanged, so the refreshed titles read the new
     * values.
     */
    fun setTheme(isLightHome: Boolean) {
        darkTheme = isLightHome
        setSelector(isLightHome)
        notifyDataSetChanged()
    }
}
