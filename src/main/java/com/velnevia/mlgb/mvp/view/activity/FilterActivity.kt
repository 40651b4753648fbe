/*
 * Builds the filter screen from the launch config's query config and the incoming "filter_data"
 * bean. Picking a property type recolors the three type buttons and rebinds the four grids
 * (bedrooms, tenancy, facilities, check-in) to that type's groups. Each grid toggles items in its
 * own list in selected. Confirm returns result 3 with the property type and those four lists.
 * Reset empties every selection and earlier choice, then falls back to the total type.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.FilterViewHolder
import app.di.component.FilterInjector
import app.presenter.QueryConfigProvider
import app.ui.view2.FilterView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.Filter
import com.velnevia.mlgb.mvp.model.entity.FilterList
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.adapter.FilterAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_filter.*

/**
 * Room filter: a property type (all, shared, entire) and, for it, the choices of the launch
 * config's query_config. Returns result 3 with "property_type" and the chosen "bedrooms",
 * "tenancy", "facilities" and "check_in" filters; the caller's earlier choices start selected.
 */
class FilterActivity : BaseActivity(), FilterView {
    @Inject
    lateinit var presenter: QueryConfigProvider

    // Index 0 to 3 means bedrooms, tenancy, facilities and check-in, the same order as old, the
    // grids and the result extras.
    private val selected = List(4) { arrayListOf<Filter>() }
    private var propertyType = 0

    override fun getLayoutId() = R.layout.activity_filter

    override fun initData() {
        FilterInjector.builder().setAppModule(MlgbApplication.appComponent)
                .setFilterModule(FilterViewHolder(this)).build().inject(this)
    }

    override fun initListeners() {
        val filter = intent.getParcelableExtra<RoomListFilterBean>("filter_data") ?: RoomListFilterBean()
        propertyType = filter.property_type
        // Same index order as selected, so groups[i], selected[i] and old[i] describe the same
        // filter.
        val old = listOf(filter.bedroomsList, filter.tenancyList, filter.facilitiesList, filter.check_inList)
        val config = presenter.getQueryConfig()
        val types = listOf(tv_total to config.total.value, tv_shared to config.shared.value, tv_entire to config.entire.value)
        tv_total.text = config.total.display
        tv_shared.text = config.shared.display
        tv_entire.text = config.entire.display
        // Switches type: only the button whose value equals type gets the yellow background, then
        // all four grids are rebound to that type's groups.
        fun show(type: Int) {
            propertyType = type
            types.forEach { (view, value) ->
                view.setBackgroundResource(if (value == type) R.drawable.shape_yellow_e3_rect1 else R.drawable.shape_white_rect1_border_gray_ef)
            }
            val groups = when (type) {
                config.shared.value -> with(config.shared) { listOf(bedrooms, tenancy, facilities, check_in) }
                config.entire.value -> with(config.entire) { listOf(bedrooms, tenancy, facilities, check_in) }
                else -> with(config.total) { listOf(bedrooms, tenancy, facilities, check_in) }
            }
            listOf(tv_bedrooms to rv_bedrooms, tv_tenancy to rv_tenancy, tv_facilities to rv_facilities, tv_check_in to rv_check_in)
                    .forEachIndexed { i, (title, list) -> bind(title, list, groups[i], selected[i], ArrayList(old[i])) }
        }
        types.forEach { (view, value) -> view.setOnClickListener { show(value) } }
        show(propertyType)
        iv_back.setOnClickListener { finish() }
        bt_reset.setOnClickListener {
            selected.forEach { it.clear() }
            // Also clears the earlier choices, so the rebinding in show starts with nothing
            // marked.
            old.forEach { it.clear() }
            show(config.total.value)
        }
        bt_sure.setOnClickListener {
            // Always answers with result code 3, whatever code the caller requested.
            setResult(3, Intent().putExtra("property_type", propertyType)
                    .putParcelableArrayListExtra("bedrooms", selected[0])
                    .putParcelableArrayListExtra("tenancy", selected[1])
                    .putParcelableArrayListExtra("facilities", selected[2])
                    .putParcelableArrayListExtra("check_in", selected[3]))
            finish()
        }
    }

    private fun bind(title: TextView, list: RecyclerView, group: FilterList, chosen: ArrayList<Filter>, old: ArrayList<Filter>) {
        title.text = group.display
        // Drops choices that are not (by equals) among the new group's items. For example, a
        // bedrooms choice made under shared is removed when switching to a type whose bedrooms
        // group lacks it.
        chosen.retainAll(group.items)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = FilterAdapter(group.items, chosen, old).apply {
            setOnItemClickListener { _, _, position ->
                val item = group.items[position]
                // remove returns false when the item wasn't chosen, so this one line toggles: a
                // chosen item is removed, any other item is added.
                if (!chosen.remove(item)) chosen.add(item)
                notifyItemChanged(position)
            }
        }
    }
}
