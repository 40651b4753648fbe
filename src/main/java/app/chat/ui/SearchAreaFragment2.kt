/*
 * Shows one tab per area in the list passed to newInstance, each page a SearchAreaFragment built
 * from that area and the shared filter. newInstance stores the list and filter in the arguments,
 * and the lazy properties read them back when onViewCreated first uses them. setupWithViewPager
 * ties the tabs to the pages. A tab listener switches the tab title font between semibold and
 * regular as the selection changes.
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
import com.velnevia.mlgb.mvp.model.entity.SearchAreaBean
import com.velnevia.mlgb.mvp.view.adapter.TitledFragmentAdapter
import kotlinx.android.synthetic.main.fgm_search_area.*

/**
 * 搜索界面多行政区选择界面
 */
class SearchAreaFragment2: BaseFragment() {
    // Reads the list stored under "data" by newInstance; arguments!! throws if the fragment was
    // made without newInstance.
    private val areasLazy by lazy {
        arguments!!.getParcelableArrayList<SearchAreaBean>("data")
    }
    // The same filter object is passed to every page fragment.
    private val filterLazy by lazy {
        arguments!!.getParcelable<RoomListFilterBean>("filter_data")
    }
    private var fragments = arrayListOf<SearchAreaFragment>()

    override fun getLayoutId(): Int = R.layout.fgm_search_area

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Clearing first means a recreated view rebuilds the pages instead of adding duplicates
        // after the old ones.
        fragments.clear()
        areasLazy.forEach { area ->
            fragments.add(SearchAreaFragment.newInstance(area, filterLazy))
        }

        TabIndicatorUtil.adjustTabWidths(tab_layout)
        viewpager.adapter = TitledFragmentAdapter(childFragmentManager, fragments)
        // Setting the limit to the page count keeps every page alive once created; with 4 areas,
        // all 4 pages stay in memory while swiping.
        viewpager.offscreenPageLimit = fragments.size


        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The title is found by walking the TabLayout's views: its first child holds one
                // view per tab, and child 1 of each tab view is cast to TextView. A different tab
                // layout would make these casts throw.
                val ll_tab = tab_layout.getChildAt(0) as LinearLayout

                val tab_item_index = ll_tab.getChildAt(tab.position) as LinearLayout

                val tv_tab_title = tab_item_index.getChildAt(1) as TextView

                // A new Typeface is loaded from assets on every selection.
                tv_tab_title.typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/NotoSans-SemiBold.ttf")
            }

            // Mirrors onTabSelected and puts back the regular font on the tab being left.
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
        fun newInstance(data: ArrayList<SearchAreaBean>, roomListFilter: RoomListFilterBean) : SearchAreaFragment2 {
            val fragment = SearchAreaFragment2()

            val bundle = Bundle()
            // These keys must match the ones read by the lazy properties.
            bundle.putParcelableArrayList("data", data)
            bundle.putParcelable("filter_data", roomListFilter)
            fragment.arguments = bundle

            return fragment
        }
    }
}
