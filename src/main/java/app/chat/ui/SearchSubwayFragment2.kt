/*
 * Shows one tab per subway line in the list passed to newInstance, each page a
 * SearchSubwayFragment built from that line and the shared filter. newInstance stores the list and
 * filter in the arguments, and the lazy properties read them back when initViews first uses them.
 * setupWithViewPager links the tabs to the pages. A tab listener switches the title font between
 * semibold and regular as tabs are selected and left.
 */
package app.chat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.velnevia.library.utils.TabIndicatorUtil
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.model.entity.SearchSubwayBean
import com.velnevia.mlgb.mvp.view.adapter.TitledFragmentListAdapter
import kotlinx.android.synthetic.main.fgm_search_subway.*

/**
 * 搜索界面多地铁线路选择界面
 */
class SearchSubwayFragment2: BaseFragment() {
    // Reads the list stored under "data" by newInstance; arguments!! throws if the fragment was
    // created another way.
    private val subwaysLazy by lazy {
        arguments!!.getParcelableArrayList<SearchSubwayBean>("data")
    }

    // The same filter object goes to every subway page.
    private val filterLazy by lazy {
        arguments!!.getParcelable<RoomListFilterBean>("filter_data")
    }

    private var fragments = arrayListOf<SearchSubwayFragment>()

    override fun getLayoutId(): Int = R.layout.fgm_search_subway

    override fun initViews(view: View) {

        // Clearing first stops a second initViews call from adding a duplicate set of pages.
        fragments.clear()
        subwaysLazy.forEach { subway ->
            fragments.add(SearchSubwayFragment.newInstance(subway, filterLazy))
        }

        TabIndicatorUtil.adjustTabWidths(tab_layout)
        viewpager.adapter = TitledFragmentListAdapter(childFragmentManager, fragments)
        // A limit equal to the page count keeps all pages alive; with 3 lines, all 3 stay created
        // while swiping.
        viewpager.offscreenPageLimit = fragments.size


        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Walks the TabLayout's views: its first child holds one view per tab, and child 1
                // of each tab view is cast to TextView. Any other tab layout makes these casts
                // throw.
                val ll_tab = tab_layout.getChildAt(0) as LinearLayout

                val tab_item_index = ll_tab.getChildAt(tab.position) as LinearLayout

                val tv_tab_title = tab_item_index.getChildAt(1) as TextView

                // The font is loaded from assets again on every selection.
                tv_tab_title.typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/NotoSans-SemiBold.ttf")
            }

            // Restores the regular font on the tab that loses the selection.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val ll_tab = tab_layout.getChildAt(0) as LinearLayout

                val tab_item_index = ll_tab.getChildAt(tab.position) as LinearLayout

                val tv_tab_title = tab_item_index.getChildAt(1) as TextView

                tv_tab_title.typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/NotoSans-Regular.ttf")
            }
        })

        tab_layout.setupWithViewPager(viewpager)
    }

    companion object {
        fun newInstance(data: ArrayList<SearchSubwayBean>, roomListFilter: RoomListFilterBean) : SearchSubwayFragment2 {
            val fragment = SearchSubwayFragment2()

            val bundle = Bundle()
            // Keys must match those read by the lazy properties above.
            bundle.putParcelableArrayList("data", data)
            bundle.putParcelable("filter_data", roomListFilter)
            fragment.arguments = bundle

            return fragment
        }
    }
}
