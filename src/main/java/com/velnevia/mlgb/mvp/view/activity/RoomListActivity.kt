/*
 * Shows a paged, pull-to-refresh list of rooms and hands every user action to an injected
 * presenter, which answers through the view callbacks below. initData injects the presenter.
 * initListeners then applies the intent extras, builds the list under a skeleton placeholder and
 * requests the first page. The budget, sort and filter screens are opened for a result, each with
 * the presenter's filter bean, and every result goes back to the presenter. A like tap records its
 * row so that updateLikeState can patch that row when the new count arrives.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.component.RoomListComponentImpl
import app.di.module.RoomListModule
import app.presenter.RoomListPresenter
import app.ui.view2.RoomListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.adapter.RoomListAdapter
import com.velnevia.mlgb.mvp.view.view.CustomLoadMoreView
import com.velnevia.mlgb.mvp.view.view.DividerItemDecoration
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_room_list.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class RoomListActivity : BaseActivity(), RoomListView,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Row of the most recent like tap. If a second row is tapped before the first reply arrives,
     * updateLikeState patches the newer row.
     */
    private var selectedPosition: Int = 0
    private var skeleton: SkeletonScreen? = null

    @Inject
    lateinit var presenter: RoomListPresenter

    /**
     * Built on first access and reads presenter.filterBean, so nothing may touch it before
     * injection; otherwise the lateinit access throws.
     */
    private val adapter by lazy {
        RoomListAdapter(this, arrayListOf(), presenter.filterBean, true)
    }

    override fun initData() {
        RoomListComponentImpl.builder()
                .appComponent(MlgbApplication.appComponent)
                .module(RoomListModule(this))
                .build().inject(this)
    }

    override fun initListeners() {
        // Extras are applied before the first refreshRooms call, so the first page already uses
        // them.
        intent?.extras?.let {
            presenter.applyIntentExtras(intent)
        }
        refreshLayout.setOnRefreshListener(OnRefreshListener {
            presenter.reloadFirstPage()
        })
        initRecyclerView()
        // The same call serves load-more in onLoadMoreRequested.
        presenter.refreshRooms()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Request codes 1–3 tell the screens apart, but onActivityResult passes only the data and
        // result code on.
        bt_budget.setOnClickListener {
            startActivityForResult(Intent(this, BudgetActivity::class.java)
                    .putExtra("filter_data", presenter.filterBean), 1)
        }
        iv_sort.setOnClickListener {
            startActivityForResult(Intent(this, SortActivity::class.java)
                    .putExtra("filter_data", presenter.filterBean), 2)
        }
        bt_filter.setOnClickListener {
            startActivityForResult(Intent(this, FilterActivity::class.java)
                    .putExtra("filter_data", presenter.filterBean), 3)
        }
        tv_search_hint.setOnClickListener {
            // Opened without a result and forwards the address extra from the intent that started
            // this screen.
            startActivity(Intent(this, SearchAreaSubwayActivity::class.java)
                    .putExtra("filter_data", presenter.filterBean)
                    .putExtra("data", intent.getParcelableExtra<Parcelable>("param_addr")))
        }
        iv_back.setOnClickListener { finish() }
    }


    private fun initRecyclerView() {
        rv_rooms.layoutManager = LinearLayoutManager(this)
        rv_rooms.addItemDecoration(DividerItemDecoration(this, 1, dip(20)))
        adapter.setOnLoadMoreListener(this, rv_rooms)
        adapter.setLoadMoreView(CustomLoadMoreView())
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_like || view.id == R.id.iv_like) {
                selectedPosition = position
                val roomData = adapter.getItem(position) as RoomData
                presenter.toggleLike(roomData)
            }
        }
        adapter.openLoadAnimation(1)
        rv_rooms.adapter = this.adapter
        // The skeleton covers the list until the first non-load-more showRoomList hides it.
        onViewReady()
    }

    override fun onViewReady() {
        val builder = Skeleton.bind(rv_rooms)
        builder.adapter(adapter)
        builder.shimmer(false)
        builder.load(R.layout.skeleton_room_list)
        skeleton = builder.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_list
    }


    override fun showRoomList(rooms: RoomListBean, loadMore: Boolean) {
        stopRefreshing()

        // A load-more page is appended. A first page replaces all rows.
        if (loadMore) {
            adapter.addData(rooms.data)
        } else {
            adapter.setNewData(rooms.data)
            skeleton?.hide()
            // a lone item of type 2 leads to loading the recommended rooms
            if (rooms.data.size == 1
                    && (rooms.data[0] as RoomData).type == 2) {
                presenter.loadRecommendRooms()
                // Ends load-more so paging never asks for the main list again; the recommendations
                // arrive through showRoomData.
                adapter.loadMoreEnd(true)
                return
            }
        }

        // For example, with total_count 25 and pages of 10, the third page brings the size to 30,
        // and 30 >= 25 stops further paging.
        if (adapter.data.size >= rooms.total_count) {
            adapter.loadMoreEnd(false)
        }
    }

    /**
     * Compares the stored count with the server's count. For example, stored 5 and new 4 marks the
     * room unliked, new 6 marks it liked, and an equal count keeps is_like. The like field must be
     * non-null.
     */
    fun updateLikeState(t: StartInfo) {
        adapter.data[selectedPosition].story?.run {
            if (like!! > t.count) {
                this.is_like = false
            } else if (like!! < t.count) {
                this.is_like = true
            }
            this.like = t.count
            adapter.notifyItemChanged(selectedPosition)
        }
    }


    @SuppressLint("InflateParams")
    override fun showRoomData(recommendRooms: ArrayList<RoomData>) {
        // an item of type 4 heads the recommended rooms
        recommendRooms.add(0, RoomData(4, null, null, null, null))
        adapter.addData(recommendRooms)
    }

    override fun setRefreshing(onFilter: Boolean) {
        if (onFilter) {
            // An active filter shows a dot on the filter button. Its bounds use the drawable's
            // minimum height, not its intrinsic height.
            ContextCompat.getDrawable(this, R.drawable.point)?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.minimumHeight)
                bt_filter.setCompoundDrawables(null, null, it, null)
            }
        } else
            bt_filter.setCompoundDrawables(null, null, null, null)
    }

    override fun showMessage(message: String?) {
        // A null or empty message keeps the current hint.
        if (message != null && message.isNotEmpty()) tv_search_hint.text = message
    }

    /**
     * A subtitle turns the budget button into a highlighted label. Null restores the default look
     * and text.
     */
    override fun showSubtitle(subTitle: String?) {
        if (subTitle != null) {
            bt_budget.textColor = ContextCompat.getColor(this, R.color.white)
            bt_budget.background = ContextCompat.getDrawable(this, R.drawable.btn_yellow_shadow)
            bt_budget.text = subTitle
        } else {
            bt_budget.textColor = ContextCompat.getColor(this, R.color.gray_175)
            bt_budget.text = resources.getString(R.string.my_budget)
            bt_budget.background = ContextCompat.getDrawable(this, R.drawable.btn_shadow2)
        }
    }


    /**
     * Resets the filter dot and the budget button to the same defaults that showSubtitle(null)
     * sets.
     */
    override fun hideLoading() {
        setRefreshing(false)
        bt_budget.text = resources.getString(R.string.my_budget)
        bt_budget.textColor = ContextCompat.getColor(this, R.color.gray_175)
        bt_budget.background = ContextCompat.getDrawable(this, R.drawable.btn_shadow2)
    }

    override fun setLoadingVisible(visible: Boolean) {
        // autoRefresh plays the refresh header, which fires the refresh listener set in
        // initListeners.
        refreshLayout.autoRefresh(0)
        if (visible) rv_rooms.scrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onFilterResult(data, resultCode)
    }

    override fun onError(msg: String) {
        // Stops the spinner and the load-more footer first so that neither stays stuck.
        stopRefreshing()
        adapter.setEmptyView(errorView)
    }


    private fun stopRefreshing() {
        refreshLayout.finishRefresh(0)
        adapter.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        presenter.refreshRooms()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent, such as the search click's address extra, then see the new
        // intent.
        setIntent(intent)
        onViewReady()
        // The old filter is cleared before the new extras are applied and the list is reloaded
        // under a fresh skeleton.
        presenter.resetFilter()
        presenter.applyIntentExtras(intent)
        presenter.refreshRooms()
    }

}
