/*
 * Lists the user's sublets: initData injects the presenter through MySubletComponentImpl with this
 * activity as its SubletView, initAutoDispose starts the first load, and pull-to-refresh reloads.
 * The presenter answers through showSubletRooms, showEmptyView or hideLoading, and each of them
 * stops the refresh animation.
 */
package com.velnevia.mlgb.mvp.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import app.di.SubletViewHolder
import app.di.component.MySubletComponentImpl
import app.presenter.MySubletPresenter
import app.ui.view2.SubletView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.MySubletRoom
import com.velnevia.mlgb.mvp.view.adapter.MySubletAdapter
import kotlinx.android.synthetic.main.activity_my_sublet.*

/**
 * The user's sublet listings (router key "sublet") with the actions each one offers.
 */
class MySubletActivity : BaseActivity(), SubletView {

    lateinit var presenter: MySubletPresenter

    // Created on first use, in initListeners, where it is bound to rv_rooms.
    private val adapter by lazy { MySubletAdapter(mutableListOf(), this) }

    override fun getLayoutId(): Int = R.layout.activity_my_sublet

    override fun initData() {
        super.initData()
        MySubletComponentImpl.builder().appComponent(appComponent).module(SubletViewHolder(this)).build().inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.my_sublet)
        iv_back.setOnClickListener { finish() }
        rv_rooms.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(rv_rooms)
        swipe_refresh.setOnRefreshListener { presenter.loadMySublet() }
        setDescription(R.string.no_sublet)
    }

    /** An identity check passed elsewhere (ACTION_USER_AUTH) reloads the list through resetRefresh. */
    override fun isAutoDisposeEnabled(): Boolean = true

    override fun initAutoDispose() {
        super.initAutoDispose()
        refreshList()
    }

    fun refreshList() {
        presenter.loadMySublet()
    }

    fun resetRefresh() {
        // Starts the refresh animation at once; with the listener set in initListeners this leads
        // to loadMySublet.
        swipe_refresh.autoRefresh(0)
    }

    override fun hideLoading() {
        swipe_refresh.finishRefresh(0)
    }

    override fun showSubletRooms(rooms: List<MySubletRoom>) {
        swipe_refresh.finishRefresh(0)
        adapter.setNewData(rooms.toMutableList())
        // A successful but empty list shows emptyView; failures show errorView instead, through
        // showEmptyView.
        if (rooms.isEmpty()) adapter.emptyView = emptyView
    }

    override fun showEmptyView() {
        swipe_refresh.finishRefresh(0)
        // Clears old rows so the error view replaces any list left from an earlier load.
        adapter.setNewData(mutableListOf())
        adapter.emptyView = errorView
    }
}
