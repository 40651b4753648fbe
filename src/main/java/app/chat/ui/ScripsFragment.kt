/*
 * Shows the three post feeds of one tab (normal, follow and anonymous), each with its own adapter,
 * layout manager and RecyclerView, under one shared SmartRefreshLayout. User actions such as
 * pull-to-refresh, load-more, tab taps and the anonymous switch call the injected presenter. The
 * presenter answers through the ScripsTabView callbacks (setTotalCount, showScripsData, showTags
 * and the finish methods). The `mode` field, changed only in setTotalCount, and the selected state
 * of tv_follow decide which feed every callback acts on. The presenter is injected in lazyLoad, so
 * nothing that touches it may run before that call.
 */
package app.chat.ui

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.library.view.ViewColorAnimator
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.ScripsData
import com.velnevia.mlgb.mvp.model.entity.ScripsTags
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity
import com.velnevia.mlgb.mvp.view.adapter.ScripsAdapter
import com.velnevia.mlgb.mvp.view.dialog.RuleDialog
import com.velnevia.mlgb.mvp.view.view.CustomLoadMoreView
import com.lsxiao.apollo.core.Apollo
import com.lsxiao.apollo.core.contract.ApolloBinder
import app.di.module.ScripsFeedModule
import app.di.component.AppComponent
import app.di.component.RentalComponentImpl
import app.presenter.ScripsFeedPresenter
import app.ui.view2.ScripsTabView
import javax.inject.Inject
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource

/**
 * @描述 说说tab
 */
class ScripsFragment : BaseFragment(), ScripsTabView {

    /**
     * Late-initialised. It is filled only by the injection in lazyLoad, so any listener or
     * callback that runs before then throws.
     */
    @Inject
    lateinit var presenter: ScripsFeedPresenter

    /**
     * Lazy cast: the host activity must be a MainActivity, and the cast is checked on first use,
     * not on attach.
     */
    private val mainActivity by lazy { activity as MainActivity }

    private val appComponent: AppComponent by lazy { MlgbApplication.getAppComponent() }

    /**
     * Backs rv_scrips, the normal feed when tv_follow is not selected. Each adapter owns its own
     * list, so switching feeds keeps each feed's loaded items.
     */
    private val scripsAdapter by lazy { ScripsAdapter(ArrayList(), this.lifecycleSubject, activity as BaseActivity) }

    /**
     * Backs rv_scrips_follow. This is the only adapter built with FeedType.Follow.
     */
    private val followAdapter by lazy {
        ScripsAdapter(ArrayList(), this.lifecycleSubject, activity as BaseActivity, ScripsAdapter.FeedType.Follow)
    }

    /**
     * Backs rv_scrips_anonymous. It is used when mode is 1.
     */
    private val anonymousAdapter by lazy { ScripsAdapter(ArrayList(), this.lifecycleSubject, activity as BaseActivity) }

    /**
     * Each RecyclerView needs its own LayoutManager, because a LayoutManager cannot be attached to
     * two RecyclerViews. scrollToTop reads the first visible position from these.
     */
    private val scripsLayoutManager by lazy { LinearLayoutManager(activity, RecyclerView.VERTICAL, false) }
    private val followLayoutManager by lazy { LinearLayoutManager(activity, RecyclerView.VERTICAL, false) }
    private val anonymousLayoutManager by lazy { LinearLayoutManager(activity, RecyclerView.VERTICAL, false) }

    /**
     * Empty-state view given to the follow adapter after a refresh.
     */
    private val emptyListView: View by lazy { LayoutInflater.from(mainActivity).inflate(R.layout.view_empty_list, null, false) }
    /**
     * Empty-state view for the anonymous feed. Its tip text is white so that it shows on the black
     * background that setTotalCount applies in mode 1.
     */
    private val tintedEmptyView: View by lazy {
        LayoutInflater.from(mainActivity).inflate(R.layout.view_empty_list, null, false).apply {
            findViewById<TextView>(R.id.tv_paper_tips).textColorResource = R.color.white
            findViewById<TextView>(R.id.tv_paper_tips).textColor = ContextCompat.getColor(mainActivity, R.color.white)
        }
    }

    /**
     * False until the first onVisible, which then runs loadInitialData once. Later calls only
     * reload an empty feed.
     */
    private var initialized = false

    // 1: anonymous feed, 2: normal feed
    var mode = 2
        /**
         * Written only by setTotalCount, from the presenter, so outside code can read the feed
         * mode but not change it.
         */
        private set

    /**
     * Current Apollo event binding. It is kept so that it can be unbound before a rebind and on
     * destroy.
     */
    private var lifecycleSubscription: ApolloBinder? = null

    /**
     * Starts the pull-to-refresh with no delay. That fires the refresh listener set in
     * onViewCreated, which calls presenter.getScrips(1, ...).
     */
    fun autoRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
    }

    /**
     * Scrolls the visible feed to the top. If that feed is already at the top, it refreshes it
     * instead. Close positions animate and far ones jump: for example, first visible item 4 gives
     * a smooth scroll, and item 25 gives an instant scrollToPosition(0).
     */
    fun scrollToTop() {
        if (mode == 2) {
            if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) {
                // canScrollVertically(-1) is false only when the list is already at its top. In
                // that case the code falls through to autoRefresh.
                if (requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).canScrollVertically(-1)) {
                    if (followLayoutManager.findFirstVisibleItemPosition() < 10) {
                        requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).smoothScrollToPosition(0)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).scrollToPosition(0)
                    }
                    // The return skips the refresh below, because a scroll was done.
                    return
                }
            } else {
                if (requireView().findViewById<RecyclerView>(R.id.rv_scrips).canScrollVertically(-1)) {
                    if (scripsLayoutManager.findFirstVisibleItemPosition() < 10) {
                        requireView().findViewById<RecyclerView>(R.id.rv_scrips).smoothScrollToPosition(0)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rv_scrips).scrollToPosition(0)
                    }
                    return
                }
            }
        } else {
            // In anonymous mode only rv_scrips_anonymous is checked, whatever tab is selected.
            if (requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).canScrollVertically(-1)) {
                if (anonymousLayoutManager.findFirstVisibleItemPosition() < 10) {
                    requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).smoothScrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).scrollToPosition(0)
                }
                return
            }
        }
        autoRefresh()
    }

    /**
     * Drops any earlier binding before binding again, so that only one Apollo binding stays active
     * for this fragment.
     */
    override fun bindViews() {
        super.bindViews()
        lifecycleSubscription?.unbind()
        lifecycleSubscription = Apollo.bind(this)
    }

    /**
     * Releases the Apollo binding when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleSubscription?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three recyclers are set up at once, even though only one is visible at a time.
        // setTotalCount and the tab clicks only switch their visibility.
        setupRecycler(requireView().findViewById(R.id.rv_scrips), scripsAdapter, scripsLayoutManager)
        setupRecycler(requireView().findViewById(R.id.rv_scrips_follow), followAdapter, followLayoutManager)
        setupRecycler(requireView().findViewById(R.id.rv_scrips_anonymous), anonymousAdapter, anonymousLayoutManager)

        // A refresh reloads whichever feed is on screen. The second argument tells the presenter
        // whether that feed's adapter has no items yet.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            val empty = if (mode == 1) {
                anonymousAdapter.data.isEmpty()
            } else {
                if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) {
                    followAdapter.data.isEmpty()
                } else {
                    scripsAdapter.data.isEmpty()
                }
            }

            presenter.getScrips(1, empty)
        }

        // Tapping the switch starts the anonymous toggle animation. The mode changes later,
        // through the presenter.
        requireView().findViewById<FrameLayout>(R.id.bt_switch).setOnClickListener { switchAnonymousMode() }

        bindTabClicks()
    }

    /**
     * Wires one feed: load-more asks the presenter for page type 2 with a false empty flag, and
     * starts five items before the end of the list. Up to 20 off-screen item views are cached.
     */
    private fun setupRecycler(recycler: RecyclerView, adapter: ScripsAdapter, lm: LinearLayoutManager) {
        recycler.layoutManager = lm
        adapter.setLoadMoreView(CustomLoadMoreView())
        adapter.setOnLoadMoreListener({ presenter.getScrips(2, false) }, recycler)
        adapter.setPreLoadNumber(5)
        recycler.setItemViewCacheSize(20)
        recycler.adapter = adapter
    }

    /**
     * Handles taps on the two feed tabs. Tapping the tab that is already selected scrolls its list
     * to the top. Tapping the other tab swaps the visible list and the tab styles (selected is
     * 21sp semibold, the other 16sp medium), tells the presenter, and refreshes only if that feed
     * has no items.
     */
    private fun bindTabClicks() {
        requireView().findViewById<TextView>(R.id.tv_miao).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tv_miao).isSelected) {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips).smoothScrollToPosition(0)
            } else {
                // The tag strip shows only when topic chips exist. Otherwise it is INVISIBLE, so
                // it keeps its space rather than collapsing.
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = if (requireView().findViewById<LinearLayout>(R.id.ll_topics).childCount > 0) View.VISIBLE else View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_scrips).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_miao).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_follow).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_miao).textSize = 21f
                requireView().findViewById<TextView>(R.id.tv_follow).textSize = 16f
                requireView().findViewById<TextView>(R.id.tv_miao).typeface = Typeface.createFromAsset(mainActivity.assets, "fonts/NotoSans-SemiBold.ttf")
                requireView().findViewById<TextView>(R.id.tv_follow).typeface = Typeface.createFromAsset(mainActivity.assets, "fonts/NotoSans-Medium.ttf")
                presenter.setFollowMode(false)
                if (scripsAdapter.data.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_follow).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).smoothScrollToPosition(0)
            } else if (presenter.checkLogin()) {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_scrips).visibility = View.INVISIBLE
                // The follow feed has no tag strip, so the strip is removed from the layout.
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_miao).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_follow).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_miao).textSize = 16f
                requireView().findViewById<TextView>(R.id.tv_follow).textSize = 21f
                requireView().findViewById<TextView>(R.id.tv_miao).typeface = Typeface.createFromAsset(mainActivity.assets, "fonts/NotoSans-Medium.ttf")
                requireView().findViewById<TextView>(R.id.tv_follow).typeface = Typeface.createFromAsset(mainActivity.assets, "fonts/NotoSans-SemiBold.ttf")
                presenter.setFollowMode(true)
                if (followAdapter.data.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
                }
            }
        }
    }

    /**
     * Shows the rule dialog with an ImmersionBar bound to it. The bar is destroyed when the dialog
     * is dismissed, so it lasts only as long as the dialog.
     */
    private fun showMiaoRuleDialog() {
        val dialog: Dialog = RuleDialog(mainActivity)
        val bar = ImmersionBar.with(mainActivity, dialog)
        bar.init()
        dialog.setOnDismissListener { bar?.destroy() }
        dialog.show()
    }

    /**
     * Animates the switch text colour over 300 ms, to black when leaving the normal feed and to
     * white when leaving the anonymous feed. The status bar font colour is set from the current
     * mode before any change. Only after the animation ends is the presenter asked to toggle,
     * passing whether the follow tab is selected. `mode` is not changed here.
     */
    private fun switchAnonymousMode() {
        mainActivity.setStatusFontColor(mode == 2, true)
        val animator = ViewColorAnimator.with(mainActivity, requireView().findViewById<TextView>(R.id.tv_switch))
        animator.duration(300L)
        animator.color(if (mode == 2) R.color.black else R.color.white)
        animator.start(object : ViewColorAnimator.OnAnimationEndListener {
            override fun onAnimationEnd() {
                presenter.toggleTab(requireView().findViewById<TextView>(R.id.tv_follow).isSelected)
            }
        })
    }

    /**
     * Builds the DI component with a module that holds this view and injects `presenter`. It must
     * run before any code path that uses the presenter.
     */
    override fun lazyLoad() {
        RentalComponentImpl.builder().appComponent(appComponent).module(ScripsFeedModule(this)).build().inject(this)
    }

    /**
     * Sets the status bar font for the current mode's background. The first visit loads
     * everything. Later visits reload only when the feed that is on screen is empty.
     */
    override fun onVisible() {
        if (mode == 1) {
            mainActivity.setStatusFontColor(true, true)
        } else {
            mainActivity.setStatusFontColor(false, true)
        }
        if (initialized) {
            if (mode == 2) {
                // In mode 2 the feed on screen is chosen by tv_follow: normal when it is
                // unselected, follow when it is selected. A refresh is requested only if that
                // adapter has no data.
                if ((scripsAdapter.data.isEmpty() && !requireView().findViewById<TextView>(R.id.tv_follow).isSelected)
                        || (followAdapter.data.isEmpty() && requireView().findViewById<TextView>(R.id.tv_follow).isSelected)) {
                    presenter.getScrips(1, true)
                }
            } else if (anonymousAdapter.data.isEmpty()) {
                presenter.getScrips(1, true)
            }
        } else {
            loadInitialData()
            initialized = true
        }
    }

    override fun getLayoutId() = R.layout.fragment_scrips

    /**
     * Stores the mode the presenter reports and redraws the whole tab for it. Mode 1 shows the
     * anonymous list on black, with the anonymous title and tag strip. Any other value restores
     * the normal or follow list on white, following tv_follow. In either case an empty target feed
     * starts a refresh.
     */
    override fun setTotalCount(mode: Int) {
        this.mode = mode
        if (mode == 1) {
            // The refresh is started before the visibility changes. Its listener reads `mode`,
            // which is already set above, so it reloads the anonymous feed.
            if (anonymousAdapter.data.isEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_scrips).visibility = View.INVISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.root_view).backgroundResource = R.color.black
            requireView().findViewById<TextView>(R.id.tv_switch).textColorResource = R.color.white
            requireView().findViewById<TextView>(R.id.tv_switch).backgroundResource = R.drawable.quit_anonymous
            requireView().findViewById<TextView>(R.id.tv_switch).text = getString(R.string.quit_anonymous)
            requireView().findViewById<TextView>(R.id.tv_miao).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_follow).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_miao_anonymous).visibility = View.VISIBLE
            requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = View.GONE
            // As with the normal strip, the anonymous tag strip is shown only when
            // ll_topics_anonymous has chips, and is otherwise left INVISIBLE.
            requireView().findViewById<HorizontalScrollView>(R.id.tags_container_anonymous).visibility = if (requireView().findViewById<LinearLayout>(R.id.ll_topics_anonymous).childCount > 0) View.VISIBLE else View.INVISIBLE
        } else {
            requireView().findViewById<HorizontalScrollView>(R.id.tags_container_anonymous).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).visibility = View.INVISIBLE
            // Returning from anonymous mode restores whichever tab was selected before, because
            // tv_follow keeps its selected state across the switch.
            if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).visibility = View.VISIBLE
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = View.GONE
                if (followAdapter.data.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
                }
            } else {
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = if (requireView().findViewById<LinearLayout>(R.id.ll_topics).childCount > 0) View.VISIBLE else View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_scrips).visibility = View.VISIBLE
                if (scripsAdapter.data.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_switch).backgroundResource = R.drawable.switch_to_anonymous
            requireView().findViewById<TextView>(R.id.tv_switch).text = getString(R.string.switch_to_anonymous)
            requireView().findViewById<TextView>(R.id.tv_switch).textColorResource = R.color.yellow_3c
            requireView().findViewById<ConstraintLayout>(R.id.root_view).backgroundResource = R.color.white
            requireView().findViewById<TextView>(R.id.tv_miao).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_miao_anonymous).visibility = View.INVISIBLE
        }
        // The navigator uses its mode-1 theme only when the mode is anonymous.
        mainActivity.navigator.setTheme(mode == 1)
    }

    /**
     * Applies a follow change to the normal and follow adapters, then passes the follow adapter's
     * current list to the presenter. The anonymous feed is not touched.
     */
    fun updateFollowChange(data: ApolloFollowChange) {
        scripsAdapter.onFollowChanged(data)
        followAdapter.onFollowChanged(data)
        presenter.resetScripPositions(followAdapter.data)
    }

    /**
     * Posts with glimpse_id 1 are updated only in the anonymous adapter. Any other post is updated
     * first in the follow adapter, then, through `also`, in the normal adapter.
     */
    fun updateScrip(data: Scrip) {
        (if (data.glimpse_id == 1) anonymousAdapter else scripsAdapter.also { followAdapter.updateScrip(data) }).updateScrip(data)
    }

    /**
     * Fills the tag strip for the given mode, either 2 for the normal strip or anything else for
     * the anonymous one. A null or empty tag list hides that strip with GONE. Otherwise each tag
     * becomes a chip added to the matching LinearLayout.
     */
    override fun showTags(tags: ScripsTags, mode: Int) {
        if (tags.hot_tags == null || tags.hot_tags.isEmpty()) {
            if (mode == 2) {
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container).visibility = View.GONE
            } else {
                requireView().findViewById<HorizontalScrollView>(R.id.tags_container_anonymous).visibility = View.GONE
            }
        } else {
            // Chips are appended to the strip. Nothing here removes chips added before.
            for ((index, tag) in tags.hot_tags.withIndex()) {
                val item = TextView(mainActivity)
                item.textSize = 13f
                item.textColor = ContextCompat.getColor(mainActivity, R.color.gray_94)
                // A tag named "cats" is shown as "#cats#".
                item.text = "#${tag.name}#"
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.marginEnd = requireActivity().dip(8)
                // Only the first chip gets a 20dp leading margin. Every chip gets an 8dp trailing
                // margin, so the first chip is indented from the screen edge.
                if (index == 0) params.marginStart = requireActivity().dip(20)
                params.gravity = Gravity.CENTER
                item.layoutParams = params
                item.background = ContextCompat.getDrawable(mainActivity, if (mode == 1) R.drawable.shape_black_2d_rect100 else R.drawable.shape_white_fd_rect100)
                item.setPadding(requireActivity().dip(15), requireActivity().dip(8), requireActivity().dip(15), requireActivity().dip(8))
                // The tap passes the tag name and the mode this strip was built for, not the
                // fragment's current mode.
                item.setOnClickListener { ScripsActivity.starter.start(mainActivity, tag.name, mode) }
                (if (mode == 2) {
                    requireView().findViewById<LinearLayout>(R.id.ll_topics)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_topics_anonymous)
                }).addView(item)
            }
        }
    }

    /**
     * The id is removed from all three adapters, since the same post may be listed in more than
     * one feed.
     */
    fun removeScrip(id: String) {
        scripsAdapter.removeScripById(id)
        followAdapter.removeScripById(id)
        anonymousAdapter.removeScripById(id)
    }

    /**
     * Runs once, on the first onVisible. It refreshes the visible feed, requests the tags, and
     * shows the rule dialog only while the stored flag is true (the default). The flag is then set
     * to false, so the dialog appears once per install.
     */
    fun loadInitialData() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh(0)
        presenter.loadScripsTags()

        if (SharedPrefs.getBoolean2(mainActivity, "SP_SHOW_MIAO_RULE", true)) {
            showMiaoRuleDialog()
            SharedPrefs.putBoolean(mainActivity, "SP_SHOW_MIAO_RULE", false)
        }
    }

    /**
     * Type 1 ends the pull-to-refresh spinner. Any other type marks the visible feed's load-more
     * as ended, so no further pages are requested.
     */
    override fun showSelectedTab(type: Int) {
        if (type == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
        } else {
            (if (mode == 1) anonymousAdapter else if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) followAdapter else scripsAdapter).loadMoreEnd()
        }
    }

    /**
     * Type 1 ends the refresh spinner. Any other type marks the visible feed's load-more as
     * failed.
     */
    override fun showCurrentTag(type: Int) {
        if (type == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
        } else {
            (if (mode == 1) anonymousAdapter else if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) followAdapter else scripsAdapter).loadMoreFail()
        }
    }

    /**
     * Delivers posts to the feed on screen, chosen by mode and tv_follow. With refresh true, the
     * list is replaced, the refresh is finished, the empty view is set, and the method returns.
     * With loadType 1, the posts are prepended, the list scrolls to the top, and the method
     * returns. Otherwise the posts are appended and the chosen adapter reaches loadMoreComplete.
     * For example, refresh false with loadType 2 on the follow tab appends to followAdapter and
     * then completes its load-more.
     */
    override fun showScripsData(scrips: List<ScripsData>, loadType: Int, refresh: Boolean) {
        with(if (mode == 2) {
            if (requireView().findViewById<TextView>(R.id.tv_follow).isSelected) {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).visibility = View.VISIBLE
                if (refresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                    followAdapter.setNewData(scrips.map { it.scrip })
                    // The empty view is attached only after the first data replace. Before that,
                    // an empty feed shows no placeholder.
                    followAdapter.emptyView = emptyListView
                    return
                } else {
                    when (loadType) {
                        1 -> {
                            followAdapter.addData(0, scrips.map { it.scrip })
                            requireView().findViewById<RecyclerView>(R.id.rv_scrips_follow).scrollToPosition(0)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                            return
                        }
                        else -> followAdapter.addData(scrips.map { it.scrip })
                    }
                }
                followAdapter
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_scrips).visibility = View.VISIBLE
                if (refresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                    scripsAdapter.setNewData(scrips.map { it.scrip })
                    scripsAdapter.emptyView = emptyView
                    return
                } else {
                    when (loadType) {
                        1 -> {
                            scripsAdapter.addData(0, scrips.map { it.scrip })
                            requireView().findViewById<RecyclerView>(R.id.rv_scrips).scrollToPosition(0)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                            return
                        }
                        else -> scripsAdapter.addData(scrips.map { it.scrip })
                    }
                }
                scripsAdapter
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).visibility = View.VISIBLE
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                anonymousAdapter.setNewData(scrips.map { it.scrip })
                anonymousAdapter.emptyView = tintedEmptyView
                return
            } else {
                when (loadType) {
                    1 -> {
                        anonymousAdapter.addData(0, scrips.map { it.scrip })
                        requireView().findViewById<RecyclerView>(R.id.rv_scrips_anonymous).scrollToPosition(0)
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(0)
                        return
                    }
                    else   -> anonymousAdapter.addData(scrips.map { it.scrip })
                }
            }
            anonymousAdapter
        }) {
            // Reached only on the append path, because the refresh and prepend branches return
            // early. Load-more therefore completes only after an append.
            loadMoreComplete()
        }
    }

}
