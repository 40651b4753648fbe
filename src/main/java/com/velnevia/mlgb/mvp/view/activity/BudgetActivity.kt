/*
 * Lets the user pick a price range for a room search and returns it to the caller. After
 * injection, the presenter loads the price bounds, which arrive in showBudget to set up the range
 * bar and a list of preset ranges. When need_num is true, the matching room count is loaded at
 * start and again whenever the bar is released, then shown through onBudgetChanged. The shared
 * range array holds the current low and high and is what the search button sends back.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import app.di.component.BudgetComponentImpl
import app.di.module.BudgetModule
import app.ui.view2.BudgetView
import app.presenter.BudgetPresenter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.BudgetBean
import com.velnevia.mlgb.mvp.model.entity.BudgetFilter
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.adapter.BudgetAdapter
import kotlinx.android.synthetic.main.activity_budget.*

import java.io.Serializable
import javax.inject.Inject

class BudgetActivity : BaseActivity(), BudgetView {
    @Inject
    lateinit var budgetPresenter: BudgetPresenter
    private lateinit var budgetAdapter: BudgetAdapter
    private lateinit var roomListFilter: RoomListFilterBean
    /**
     * Holds low, then high. Both entries stay null until showBudget or a bar move fills them.
     */
    private val range = arrayOfNulls<Int>(2)
    private var needNum: Boolean = true

    @SuppressLint("SetTextI18n")
    private fun updateRangeText() {
        // For example, low 1000 and high 3000 give "1000-3000" followed by the yuan string.
        tv_range.text = "${range[0]}-${range[1]}${resources.getString(R.string.yuan)}"
    }

    override fun initData() {
        BudgetComponentImpl.builder().appComponent(MlgbApplication.appComponent).module(BudgetModule(this)).build().inject(this)
    }

    override fun initListeners() {

        roomListFilter = intent.getParcelableExtra("filter_data")
        needNum = intent.getBooleanExtra("need_num", true)

        iv_back.setOnClickListener { finish() }

        budgetPresenter.loadPriceRange(this)
        if (needNum) {
            budgetPresenter.loadRooms(roomListFilter)
        }

        rv_range.isNestedScrollingEnabled = false
        bt_search_by_budget.setOnClickListener {
            // Result code 1 carries the range array under the budget key.
            setResult(1, Intent().putExtra("budget", range as Serializable))
            finish()
        }

        // Dragging only updates the label and the result array; the filter and room count change
        // only when the selection is released.
        rangeBar.setOnRangeChangedListener {
            low, high ->
            range[0] = low.toInt()
            range[1] = high.toInt()
            updateRangeText()
        }

        rangeBar.setOnRangeSelectedListener { low, high ->
            roomListFilter.lowest_price = low.toInt()
            roomListFilter.highest_price = high.toInt()
            if (needNum) {
                budgetPresenter.loadRooms(roomListFilter)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_budget

    override fun showBudget(budget: BudgetBean) {
        rv_range.layoutManager = LinearLayoutManager(this)
        val filter: MutableList<BudgetFilter> = mutableListOf()
        val low = roomListFilter.lowest_price
        val high = roomListFilter.highest_price
        budgetAdapter = BudgetAdapter(filter, low, high, this)

        rangeBar.setBigValue(budget.linebar.max)
        rangeBar.setSmallValue(budget.linebar.min)
        rangeBar.setSteps(budget.linebar.steps)
        range[0] = budget.linebar.min
        range[1] = budget.linebar.max
        updateRangeText()
        // A preset row copies its bounds into range and clicks the search button, so the screen
        // returns at once with that range.
        budgetAdapter.setOnItemClickListener { adapter, _, position ->
            range[0] = (adapter.data[position] as BudgetFilter).low
            range[1] = (adapter.data[position] as BudgetFilter).high
            bt_search_by_budget.performClick()
        }
        budgetAdapter.setNewData(budget.filter)
        rv_range.adapter = budgetAdapter
    }

    override fun onBudgetChanged(budget: Int) {
        bt_search_by_budget.text = resources.getString(R.string.search_by_budget, budget)
    }
}
