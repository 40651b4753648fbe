package com.velnevia.mlgb.mvp.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import app.di.RoomViewHolder
import app.di.component.CollectionComponentImpl
import app.presenter.CollectionPresenter
import app.ui.view2.RoomView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.Room
import com.velnevia.mlgb.mvp.view.adapter.MyCollectionAdapter
import kotlinx.android.synthetic.main.activity_collection.*

/**
 * The rooms the user liked (router key "collect"), page by page; deleting a row takes the like back.
 */
class CollectionActivity : BaseActivity(), RoomView {

    lateinit var presenter: CollectionPresenter

    /** The page the next load asks for; the presenter moves it on after each page that came. */
    private var nextPage = 1

    private val adapter by lazy {
        MyCollectionAdapter(mutableListOf(), MyCollectionAdapter.OnRoomRemoveListener { presenter.likeRoom(it) })
    }

    fun setPage(page: Int) {
        nextPage = page
    }

    override fun getLayoutId(): Int = R.layout.activity_collection

    override fun initData() {
        super.initData()
        CollectionComponentImpl.builder().appComponent(appComponent).module(RoomViewHolder(this)).build().inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        tv_title.setText(R.string.my_collection)
        iv_back.setOnClickListener { finish() }
        rv_rooms.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(rv_rooms)
        adapter.setOnLoadMoreListener({ presenter.loadRooms(nextPage) }, rv_rooms)
        swipe_refresh.setOnRefreshListener { presenter.loadRooms(1) }
        setDescription(R.string.no_collection)
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        swipe_refresh.autoRefresh(0)
    }

    override fun showRooms(rooms: List<Room>) {
        swipe_refresh.finishRefresh(0)
        // nextPage is already the page after the one that came
        if (nextPage == 2) adapter.setNewData(rooms.toMutableList()) else adapter.addData(rooms)
        if (rooms.isEmpty()) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        if (adapter.data.isEmpty()) adapter.emptyView = emptyView
    }

    override fun showEmptyView() {
        swipe_refresh.finishRefresh(0)
        adapter.loadMoreComplete()
        if (adapter.data.isEmpty()) adapter.emptyView = errorView
    }
}
