/*
 * Shows a paged list of rooms for one Story that is passed in through the launching Intent, with a
 * header built from the story's title and editor avatar. initData injects the RoomListPresenter2,
 * and the activity itself is handed to it as the RoomPageView. initListeners then builds the
 * filter from the story's params, starts the first load, builds the list and binds the listeners.
 * Pages come back through showRoomPage, which replaces the list or appends to it. When the adapter
 * asks for more rows, onLoadMoreRequested calls the presenter again. The top bar fades in as the
 * header scrolls away.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.component.StoryRoomListInjector
import app.di.RoomPageViewHolder
import app.system.ImageLoadUtilsKt.loadAvatarImage
import app.presenter.RoomListPresenter2
import app.ui.view2.RoomPageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.model.entity.Story
import com.velnevia.mlgb.mvp.view.adapter.RoomListAdapter
import com.velnevia.mlgb.mvp.view.view.DividerItemDecoration
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_story_room_list.*
import kotlinx.android.synthetic.main.header_story_room_list.view.*
import org.jetbrains.anko.dip

class StoryRoomListActivity : BaseActivity(), RoomPageView , BaseQuickAdapter.RequestLoadMoreListener{


    companion object {

        /**
         * The Story travels as a Parcelable extra under the key "story", which storyLazy reads
         * back by that same key.
         */
        fun start(context: Context,story:Story) {
            context.startActivity(
                Intent(context, StoryRoomListActivity::class.java).apply {
                    putExtra("story", story)
                }
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_story_room_list
    }

    @Inject
    internal lateinit var presenter: RoomListPresenter2

    /**
     * The lazy delegate reads presenter.filter on first access, so it must not be touched until
     * after injection and after initListeners assigns the filter.
     */
    private val roomAdapter: RoomListAdapter by lazy {
        RoomListAdapter(this, arrayListOf(), presenter.filter, true)
    }


    /**
     * The extra is read once and cached, so every getStory call sees the same instance.
     */
    private val storyLazy: Story by lazy {
        intent.getParcelableExtra<Story>("story")
    }

    private fun getStory():Story{
        return storyLazy
    }
    /**
     * The presenter is lateinit, so this injection has to run before anything touches presenter or
     * roomAdapter.
     */
    override fun initData() {
        StoryRoomListInjector.builder()
                .setAppModule(MlgbApplication.appComponent)
                .setStoryRoomModule(RoomPageViewHolder(this@StoryRoomListActivity))
                .build().inject(this@StoryRoomListActivity)
    }

    override fun initListeners() {
        // If the story has no param or no city_id, the city falls back to
        // GlobalConfig.accessor.threshold, while missing price bounds stay null.
        presenter.filter = (RoomListFilterBean(city_id = getStory().param?.city_id ?:GlobalConfig.accessor.threshold,
                lowest_price = getStory().param?.lowest_price,
                highest_price = getStory().param?.highest_price))
        // The first load is requested before setupRoomList attaches the adapter, but roomAdapter
        // is lazy and takes this filter whenever showRoomPage or setupRoomList first uses it.
        presenter.resetAndLoad()
        rv_rooms.addItemDecoration(DividerItemDecoration(this, OrientationHelper.VERTICAL, dip(20)))
        setupRoomList()
        bindListeners()
    }



    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only forwards to super, with no result handling of its own.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun bindListeners() {
        iv_back.setOnClickListener {
            finish()
        }
        val  layoutManager =rv_rooms.layoutManager as LinearLayoutManager
        rv_rooms.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Top bar opacity follows how far the header has scrolled out of view
                ll_top.alpha = if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    // Child 0 is the header while position 0 is visible. For example, a 400px
                    // header scrolled to top -100 gives an alpha of 0.25, and it reaches 1 once
                    // the header is gone.
                    Math.abs(rv_rooms.getChildAt(0).getTop() / rv_rooms.getChildAt(0)
                        .height.toFloat())
                } else {
                    1f
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setupRoomList() {
        rv_rooms.layoutManager = LinearLayoutManager(this)
        // Registers this activity as the load-more listener, so reaching the list end calls
        // onLoadMoreRequested.
        roomAdapter.setOnLoadMoreListener(this, rv_rooms)
        val headerView = View.inflate(this, R.layout.header_story_room_list, null)
        getStory().title?.let {
            // A colon is appended to a present title, and a null title hides the view instead.
            headerView.tv_title.text="$it:"
        }?:run{
            headerView.tv_title.visibility = View.GONE
        }
        getStory().editor_avatar?.let {
            loadAvatarImage(headerView.iv_avatar, it)
        }
        roomAdapter.addHeaderView(headerView)
        rv_rooms.adapter = roomAdapter
    }

    private fun finishLoadMore() {
        roomAdapter.loadMoreComplete()
    }

    override fun showRoomPage(rooms: RoomListBean, isLoadMore: Boolean) {
        if (isLoadMore) {
            // Load-more pages are appended, and any other response replaces the whole list.
            roomAdapter.addData(rooms.data)
        } else {
            roomAdapter.setNewData(rooms.data)
        }
        // Clears the adapter's loading state before the end check, so that loadMoreEnd can
        // override it.
        finishLoadMore()

        // The end state is set only when the adapter's loaded list size reaches total_count. A lone
        // item of type 2 hides the load-more footer (true), and any other list leaves the "no
        // more" footer visible.
        if (roomAdapter.data.size >= rooms.total_count) {
            if (rooms.data.size == 1 && rooms.data[0].type==2){
                roomAdapter.loadMoreEnd(true)
            }else{
                roomAdapter.loadMoreEnd(false)
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Paging goes through the presenter, and its result comes back through showRoomPage.
        presenter.refresh()
    }
}
