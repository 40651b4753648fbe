/*
 * Drives a home screen that shows a banner carousel, a rotating card of nearby map rooms, a room
 * list and city and location controls, and passes user actions to an injected presenter that calls
 * back through the page-view methods. Location permission results feed the presenter, and the
 * presenter's address answers may prompt a city switch. The chosen city id is kept in a global
 * accessor and in shared preferences. The fields activity, presenter, roomIndex, mapRoomIndex,
 * hasMore, cityChanged and refreshed carry state between these callbacks, and the lazy views and
 * adapter need onAttach and injection to have run before first use.
 */
package app.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ui.view2.HomePageView
import app.presenter.HomePresenter
import app.di.component.FragmentInjector
import app.di.module.HomeModule
import app.system.goSetting
import app.system.uAlert
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseFragment
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.ActivityItem
import com.velnevia.mlgb.mvp.model.entity.City
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.activity.BluetoothActivity
import com.velnevia.mlgb.mvp.view.activity.CitiesActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.RoomListActivity
import com.velnevia.mlgb.mvp.view.activity.SearchAreaSubwayActivity
import com.velnevia.mlgb.mvp.view.adapter.BannerPagerAdapter
import com.velnevia.mlgb.mvp.view.adapter.RoomListAdapter
import com.velnevia.mlgb.mvp.view.dialog.HomeAlertDialog
import com.velnevia.mlgb.mvp.view.view.DividerItemDecoration
import com.velnevia.mlgb.mvp.view.view.ParallelViewHelper
import com.velnevia.mlgb.mvp.view.view.ScaleCircleNavigator
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.trafficlog.ExtraInfo
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import app.helpers.NumberKt.toTwoDecimalTrimmed
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.jetbrains.anko.dip
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HomeFragment : BaseFragment(), HomePageView {

    /**
     * Assigned by the injection in lazyLoad; roomAdapter reads presenter.roomFilter when first
     * built, so that lazy value must not be touched before injection.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Last map address from showMapAddress; passed to the search and room-list screens, and null
     * until that callback arrives.
     */
    private var mapAddr: MapAddrBean? = null

    /**
     * Supported cities from the launch config, read once on first use; showAddress matches the
     * located city against their display names.
     */
    private val cities by lazy { MlgbApplication.appComponent.launchConfigManager().launchConfigBean.cities }
    /**
     * Host activity cast to MainActivity in onAttach; every lazy property below builds from it, so
     * none may be read before attach.
     */
    private lateinit var activity: MainActivity
    private val layoutManager by lazy { LinearLayoutManager(activity) }
    private val roomAdapter by lazy {
        RoomListAdapter(activity, arrayListOf(), presenter.roomFilter, true)
    }
    private val radarAnimation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.radar_rotate_anim)
            .apply { fillAfter = true }
    }
    /**
     * Position of the room whose like button was tapped last, so updateLikeStatus can find that
     * item when the result comes back.
     */
    private var roomIndex = 0
    /**
     * Index of the map room now on the card; the 4-second timer steps it and wraps it to 0.
     */
    private var mapRoomIndex = 0
    private var mapRoomTimer: Disposable? = null
    private var bannerPageListener: ViewPager.OnPageChangeListener? = null
    /**
     * Set once the user has picked a city or declined the switch prompt; after that showAddress no
     * longer offers a switch.
     */
    private var cityChanged = false
    private var addressInfo: AddressInfo? = null
    private var locationClient: com.lsxiao.apollo.core.contract.ApolloBinder? = null
    /**
     * Makes sure the pull-down gesture opens the room list only once per onStart.
     */
    private var refreshed = false
    /**
     * Holds the latest permission result. It is also the flag passed to checkNetworkAndLoad, and
     * the refresh handler checks it to choose between reloading and asking for permission again.
     */
    private var hasMore = true

    private val footerView by lazy {
        View.inflate(activity, R.layout.home_footer, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * The city branch checks only resultCode 1 and non-null data, not requestCode. Any other
     * result with requestCode 3 asks for location permission again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //城市选择返回
        if (resultCode == 1 && data != null) {
            val city = data.getParcelableExtra<City>("city")
            if (city != null) {
                // The selected city id becomes the global threshold and is saved under "city_id".
                // Its display name is saved under "city" and shown in both city labels, so they
                // agree with what bindViews restores later.
                GlobalConfig.accessor.threshold = city.id
                SharedPrefs.putInt(requireActivity(), "city_id", GlobalConfig.accessor.threshold)
                SharedPrefs.putString(requireActivity(), "city", city.display)
                tv_city?.text = city.display
                tv_city_rent?.text = city.display
                //切换城市后刷新页面
                presenter.checkNetworkAndLoad(hasMore)
                // Stops showAddress from offering to switch back to the located city.
                cityChanged = true
            }
        } else if (requestCode == 3) {
            requestLocationPermission()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Keeps the host as MainActivity; a host of any other type makes this cast throw.
        this.activity = activity as MainActivity
    }

    override fun initViews(view: View) {
        // Restores the saved city id into the global threshold before any loading starts, and uses
        // 278 when nothing is saved.
        GlobalConfig.accessor.threshold = SharedPrefs.getInt2(activity, "city_id", 278)
        presenter.syncTenantStatus()
        presenter.loadData()
        setupRecyclerView()
        setupRefresh()
        // Puts the map card in its placeholder state until showMapRooms supplies data.
        showMapRoom(null)
    }

    override fun bindViews() {
        super.bindViews()
        // Releases any earlier Apollo binding before a new one is made, so that calling bindViews
        // again leaves a single binder.
        locationClient?.unbind()
        locationClient = com.lsxiao.apollo.core.Apollo.bind(this)

        requestLocationPermission()
        // The saved city name goes into all three labels, and the chengdu string is used when no
        // name is saved.
        val currentCity = SharedPrefs.getString2(activity, "city", getString(R.string.chengdu))
        tv_city.text = currentCity
        tv_city_rent.text = currentCity
        tv_address.text = currentCity
        ParallelViewHelper(activity, iv_map_image)
        iv_radar_eye.animation = radarAnimation
        setupClickListeners()
    }

    private fun requestLocationPermission() {
        // The subscription goes into disposables. Its one boolean is the combined grant result for
        // the three permissions; it updates hasMore and starts a load with that value.
        disposables.add(LocationPermissionRequest(this)
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe { fineGranted ->
                    hasMore = fineGranted
                    presenter.checkNetworkAndLoad(fineGranted)
                })
    }

    private fun setupClickListeners() {
        // With the accessor enabled, the rent-style header gets the city, search, bluetooth, bill
        // and service buttons. Otherwise only the plain search bar and city label get handlers.
        if (GlobalConfig.accessor.isEnabled) {
            tv_city_rent.setOnClickListener { startActivityForResult<CitiesActivity>(1) }
            iv_search.setOnClickListener {
                TrafficLogUtils.reportInfo(
                        activity,
                        LogDataInfoBuilder(
                        ).buildEventId("CA003-HouseSearch-click")
                                .buildEventType("click").build()
                )
                startActivity(Intent(getActivity(), SearchAreaSubwayActivity::class.java).putExtra("data", mapAddr))
            }
            iv_bluetooth_door.setOnClickListener {
                startActivity<BluetoothActivity>()
            }
            iv_bill.setOnClickListener {
                presenter.openBillPage()
            }
            iv_service.setOnClickListener {
                presenter.openCustomerService()
            }
        } else {
            tv_search.setOnClickListener {
                startActivity(Intent(getActivity(), SearchAreaSubwayActivity::class.java).putExtra("data", mapAddr))
                TrafficLogUtils.reportInfo(
                        activity,
                        LogDataInfoBuilder(
                        ).buildEventId("CA003-HouseSearch-click")
                                .buildEventType("click").build()
                )
            }
            tv_city?.setOnClickListener { startActivityForResult<CitiesActivity>(1) }
        }
        // When enabled, the rent search background fades in over the first 200 dp of scroll. For
        // example, at density 2, dip(200) is 400 px, so scrollY 100 gives alpha 0.25. From 200 dp
        // on the alpha stays at 0.9.
        scroll_view.setOnScrollChangeListener { _: NestedScrollView, _, scrollY: Int, _, _ ->
            if (GlobalConfig.accessor.isEnabled) {
                val layout = rl_search_rent_bg
                if (scrollY < requireActivity().dip(200)) {
                    layout.alpha = scrollY / requireActivity().dip(200).toFloat()
                } else {
                    // The alpha is written again only when it differs, so it is not reassigned on
                    // every scroll event past the limit.
                    if (layout.alpha != .9f) {
                        layout.alpha = .9f
                    }
                }
            }
        }
        map_container.setOnClickListener {
            // addressInfo may still be null if no location has arrived yet.
            presenter.openMap(addressInfo)
            TrafficLogUtils.reportInfo(
                    activity,
                    LogDataInfoBuilder(
                    ).buildEventId("CA003-MapSearch-click")
                            .buildEventType("click").build()
            )
        }
    }

    private fun setupRefresh() {
        // When the last permission result was a grant, a pull refreshes data. Otherwise the
        // permission prompt is shown again, and its result both updates hasMore and starts the
        // load.
        refreshLayout?.setOnRefreshListener {
            if (hasMore) {
                presenter.checkNetworkAndLoad(hasMore)
            } else {
                requestLocationPermission()
            }
        }

    }

    private fun setupRecyclerView() {
        rv_rooms.layoutManager = layoutManager
        // The divider uses orientation 1 and a 20 dp inset.
        rv_rooms.addItemDecoration(DividerItemDecoration(activity, 1,
                requireActivity().dip(20)))
        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView and does not scroll on its own.
        rv_rooms.setNestedScrollingEnabled(false)

        roomAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_like, R.id.iv_like -> {
                    // The tapped position is saved before the request goes out, because the answer
                    // comes back later through updateLikeStatus.
                    roomIndex = position
                    presenter.toggleLike(adapter.getItem(position) as RoomData)
                }
            }
        }

        // The footer is added before the adapter is attached, so it shows below the rooms from the
        // first layout on.
        roomAdapter.addFooterView(footerView)
        rv_rooms.adapter = roomAdapter
    }

    fun refreshData() {
        presenter.syncTenantStatus()
    }

    fun refreshTenantStatus() {
        presenter.syncTenantStatus()
    }

    fun reloadTenantStatus() {
        presenter.syncTenantStatus()
    }

    fun openRoomList() {
        // mapAddr may be null here when no map address has arrived yet.
        startActivity(Intent(activity, RoomListActivity::class.java).putExtra("param_addr", mapAddr))
    }

    override fun showActivities(activities: List<ActivityItem>) {
        container_banner?.visibility = View.VISIBLE
        // The body runs only while the pager view exists. The title starts with the first item and
        // follows the selected page afterwards.
        vp_banner?.let { view ->
            tv_banner_title.text = activities[0].title
            val adapter = BannerPagerAdapter(activity, activities)
            adapter.setOnBannerClickListener(object : BannerPagerAdapter.BannerClickListener {
                override fun onBannerClick(position: Int) {
                    // A click opens the link unless the item requires authorization and the user
                    // is not logged in. The click is logged in either case, with the banner id and
                    // its position.
                    if (activities[position].authorization_required != true || activity.appComponent.userTokenManager().isLogin(
                                    activity)
                    ) {
                        presenter.openWeb(activities[position].link.toString(),
                                activities[position].title.toString())
                    }
                    TrafficLogUtils.reportInfo(
                            requireActivity(),
                            LogDataInfoBuilder(
                            ).buildEventId("CA003-banner-click")
                                    .buildEventType("click")
                                    .buildDistinctId(LogDataInfoBuilder().build().userId ?: "")
                                    .buildExtraInfo(ExtraInfo(banner_id = activities[position].id,
                                            banner_index = position))
                                    .build()
                    )
                }
            })
            // Keeps every page in memory, so swiping between pages does not recreate them.
            view.setOffscreenPageLimit(activities.size)
            view.adapter = adapter
            // The dot indicator, the page listener and auto-scroll are set up only when there are
            // at least two banners; a single banner stays still.
            if (activities.size > 1) {
                val navigator = ScaleCircleNavigator(activity)
                navigator.setCircleCount(activities.size)
                navigator.setNormalCircleColor(ContextCompat.getColor(activity, R.color.gray_d8))
                navigator.setSelectedCircleColor(ContextCompat.getColor(activity, R.color.blue_fd))
                navigator.setCircleSpacing(activity.dip(4))
                navigator.setMaxRadius(activity.dip(3.5f))
                navigator.setMinRadius(activity.dip(3))
                navigator.setCircleClickListener { position -> view.currentItem = position }
                // The listener from an earlier call is removed first, so repeated calls do not
                // stack title updaters that read old lists.
                bannerPageListener?.let { view.removeOnPageChangeListener(it) }
                bannerPageListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        tv_banner_title?.text = activities[position].title
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
                }
                view.addOnPageChangeListener(bannerPageListener!!)
                indicator_banner.navigator = navigator
                ViewPagerHelper.bind(indicator_banner, view)
                // Posted so that auto-scroll starts after the pager has been laid out, and
                // advances every 3000 ms.
                view.post {
                    view.startAutoScroll(3000)
                }
            }
        }
    }

    private fun showTopViews() {
        tv_live?.visibility = View.VISIBLE
        tv_more?.visibility = View.VISIBLE
        tv_room_live?.visibility = View.VISIBLE
        tv_location?.visibility = View.VISIBLE
    }

    /**
     * tv_location is made INVISIBLE rather than GONE, so it keeps its space while the others
     * collapse.
     */
    private fun hideLocationViews() {
        tv_address?.visibility = View.GONE
        tv_live?.visibility = View.GONE
        tv_more?.visibility = View.GONE
        tv_room_live?.visibility = View.GONE
        tv_location?.visibility = View.INVISIBLE
    }

    /**
     * Resumes the radar animation, and restarts banner auto-scroll only when a banner adapter was
     * already set.
     */
    private fun startAnimations() {
        iv_radar_eye?.animation = radarAnimation
        if (vp_banner?.adapter != null) {
            vp_banner.startAutoScroll(3000)
        }

    }

    private fun stopAnimations() {
        vp_banner?.stopAutoScroll()
        iv_radar_eye?.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Apollo binding, the presenter and the map card timer when the fragment is
        // destroyed.
        locationClient?.unbind()
        presenter.destroy()
        mapRoomTimer?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Resets the one-shot guard so the pull-down gesture can open the room list again after
        // the page returns.
        refreshed = false
        startAnimations()
    }

    override fun onStop() {
        super.onStop()
        stopAnimations()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Builds the fragment's injector with the app component and a HomeModule for this
        // fragment, and fills the @Inject fields.
        val injector = FragmentInjector.builder()
                .setAppComponent(MlgbApplication.appComponent)
                .setModule(HomeModule(this))
                .build()
        injector.inject(this)
    }


    override fun showAddress(location: AddressInfo) {
        addressInfo = location
        // A match means the city label text appears inside the located city name; only then are
        // the location rows shown.
        if (location.city.contains(tv_city.text)) {
            showTopViews()
        } else {
            hideLocationViews()
        }
        // Offers a switch only when the located city differs from the shown one and the user has
        // not picked or declined a city. It also needs a supported city whose display name is
        // contained in the located city.
        if (!location.city.contains(tv_city.text) && !cityChanged) {
            // 定位城市在支持的城市列表中时提示切换
            if (cities.any { location.city.contains(it.display) }) {
                activity.uAlert(R.string.switch_city, null) {
                    positiveButton(R.string.sure) {
                        // The first matching supported city supplies both the label and the id. If
                        // none matches, the label falls back to the raw located city and the id
                        // stays as it was. Both are saved and then reloaded.
                        tv_city.text =
                                cities.find { location.city.contains(it.display) }?.display
                                        ?: location.city
                        GlobalConfig.accessor.threshold =
                                cities.find { location.city.contains(it.display) }?.id
                                        ?: GlobalConfig.accessor.threshold
                        SharedPrefs.putInt(
                                activity,
                                "city_id",
                                GlobalConfig.accessor.threshold
                        )
                        SharedPrefs.putString(activity, "city", tv_city.text.toString())
                        //切换城市后刷新页面
                        presenter.checkNetworkAndLoad(hasMore)
                    }
                    negativeButton(R.string.cancel) {
                        // Declining marks the city as chosen, so this prompt will not show again
                        // while the fragment lives, and hides the location rows.
                        cityChanged = true
                        tv_address.visibility = View.GONE
                        tv_live.visibility = View.GONE
                        tv_more.visibility = View.GONE
                        tv_room_live.visibility = View.GONE
                    }
                }.show()
            }
        }
    }

    override fun showMapAddress(addr: MapAddrBean) {
        mapAddr = addr
        layout_net_err?.visibility = View.GONE
        tv_address?.text = addr.addrStr
        tv_location?.text = addr.addrStr
        // The address is also copied into the stored location info, which openMap receives later.
        addressInfo?.address = addr.addrStr
        tv_location?.setTextColor(ContextCompat.getColor(activity, R.color.white))
        // Clears the settings link that showEmptyView may have set on this label.
        tv_location?.setOnClickListener(null)
        container_more?.setOnClickListener {
            openRoomList()
            TrafficLogUtils.reportInfo(
                    activity,
                    LogDataInfoBuilder(
                    ).buildEventId("CA003-MoreNearHouse-click")
                            .buildEventType("click").build()
            )
        }
    }

    /**
     * With null, the card shows tips, hides the prices and stops the rotation timer. With a room,
     * it shows that room's community, lowest price, room count and description.
     */
    fun showMapRoom(room: MapRoom?) {
        if (room == null) {
            tv_community.text = getString(R.string.home_map_tips)
            tv_price.visibility = View.GONE
            tv_price_tips.visibility = View.GONE
            // The placeholder hint uses two lines and room descriptions use one.
            tv_trans.setLines(2)
            tv_trans.text = getString(R.string.change_map_location)
            mapRoomTimer?.dispose()
        } else {
            tv_trans.setLines(1)
            tv_price.visibility = View.VISIBLE
            tv_price_tips.visibility = View.VISIBLE
            tv_community.text = room.community
            tv_price.text = getString(R.string.price,
                    toTwoDecimalTrimmed(room.low_price))
            tv_price_tips.text = getString(R.string.base_price,
                    toTwoDecimalTrimmed(room.room_count))
            tv_trans.text = room.describe
        }
    }

    override fun showMapRooms(mapRooms: List<MapRoom>) {
        if (mapRooms.isEmpty()) {
            showMapRoom(null)
            return
        }
        layout_net_err?.visibility = View.GONE
        // Any running rotation is cancelled and the index reset before the new list is shown, so
        // an old timer never indexes into a new list.
        mapRoomTimer?.dispose()
        mapRoomIndex = 0
        showMapRoom(mapRooms[mapRoomIndex])
        // A single room stays fixed. With more rooms the card moves on every 4 seconds on the main
        // thread; with 3 rooms the index runs 0, 1, 2, 0 and so on.
        if (mapRooms.size > 1) {
            mapRoomTimer = Observable.interval(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mapRoomIndex = if (mapRoomIndex < mapRooms.size - 1) mapRoomIndex + 1 else 0
                        showMapRoom(mapRooms[mapRoomIndex])
                    }
        }
    }

    override fun showRoomList(rooms: RoomListBean, hasMore: Boolean) {
        layout_net_err?.visibility = View.GONE
        tv_address?.visibility = View.VISIBLE
        rv_rooms?.visibility = View.VISIBLE
        // Installing refreshListener here turns a long pull-down into a jump to the room list.
        refreshLayout?.setOnMultiPurposeListener(refreshListener)
        roomAdapter.setNewData(rooms.data)
        // When every room is loaded, load-more is ended. For example, total_count 12 with 12 items
        // in the adapter ends it, while total_count 30 with 12 items leaves it open.
        onVisibilityChanged(rooms.total_count == roomAdapter.data.size)
    }

    private val refreshListener = object : SimpleMultiPurposeListener() {
        override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
            // 下拉超过头部高度时打开房源列表
            if (percent > 1 && !refreshed) {
                refreshed = true
                openRoomList()
                requireActivity().overridePendingTransition(R.anim.slide_in_bottom,
                        R.anim.slide_out_top)
            }
        }
    }

    fun updateLikeStatus(info: StartInfo) {
        // Finds the room by the position saved when its like button was tapped.
        val itemData = roomAdapter.data[roomIndex] as RoomData
        itemData.story?.let {
            // The like state follows the direction of the count change: 5 going to 6 sets liked, 5
            // going to 4 sets unliked, and an equal count leaves is_like as it was. The new count
            // is then stored and the row redrawn.
            if (it.like!! > info.count) {
                it.is_like = false
            } else if (it.like!! < info.count) {
                it.is_like = true
            }
            it.like = info.count
            roomAdapter.notifyItemChanged(roomIndex)
        }
    }

    /**
     * This is the recommended-rooms path used after showEmptyView. Here the more button opens the
     * room list without an address, and the refresh is closed once the list is set.
     */
    override fun showRooms(data: ArrayList<RoomData>) {
        tv_address?.visibility = View.GONE
        tv_rooms_title?.visibility = View.VISIBLE
        tv_rooms_title?.text = getString(R.string.recommend_rooms)
        rv_rooms?.visibility = View.VISIBLE
        refreshLayout?.setOnMultiPurposeListener(refreshListener)
        container_more?.setOnClickListener {
            startActivity(Intent(activity, RoomListActivity::class.java))
        }

        roomAdapter.setNewData(data)
        finishRefresh()
    }

    override fun showActivity(alert: ActivityItem) {
        val dialog = HomeAlertDialog(activity, alert)
        // The immersion bar is tied to the dialog and destroyed when the dialog is dismissed.
        val immersionBar = ImmersionBar.with(activity, dialog)
        immersionBar.init()
        dialog.setOnDismissListener { immersionBar?.destroy() }
        dialog.show()
    }

    override fun finishRefresh(success: Boolean) {
        // The refresh header closes at once (zero delay) and reports success or failure.
        refreshLayout?.finishRefresh(0, success)
    }

    override fun onInvisible() {
        super.onInvisible()
        stopAnimations()
    }

    override fun onVisible() {
        super.onVisible()
        startAnimations()
        val layout = scroll_view
        // The page counts as at the top when it is scrolled less than 20 px; that flag sets the
        // status bar font color.
        activity.setStatusFontColor(layout.scrollY < 20, true)
    }

    fun onVisibilityChanged(visible: Boolean) {
        // Each page of results ends the current load-more. A true argument also marks the list as
        // complete, so no further loads are triggered.
        roomAdapter.loadMoreComplete()
        if (visible) {
            roomAdapter.loadMoreEnd()
        }
    }

    /**
     * Without a usable location, the location label turns into a yellow link to settings, the
     * nearby rows are hidden and recommended rooms are loaded instead.
     */
    override fun showEmptyView() {
        showMapRoom(null)
        tv_address?.visibility = View.GONE
        tv_live?.visibility = View.GONE
        tv_more?.visibility = View.GONE
        tv_room_live?.visibility = View.GONE
        tv_rooms_title?.visibility = View.GONE
        tv_location?.text = getString(R.string.go_location_setting)
        tv_location?.setTextColor(ContextCompat.getColor(activity, R.color.yellow))
        tv_location?.setOnClickListener { goSetting() }
        presenter.loadRecommendRooms()
    }

    override fun hideEmptyView() {
        // Click handlers are installed again for whichever search layout the accessor now selects,
        // and only that layout is shown.
        setupClickListeners()
        if (GlobalConfig.accessor.isEnabled) {
            ll_search.visibility = View.GONE
            container_search_rent.visibility = View.VISIBLE
        } else {
            ll_search.visibility = View.VISIBLE
            container_search_rent.visibility = View.GONE
        }
    }


    override fun showNetworkError() {
        container_banner.visibility = View.GONE
    }

    override fun hideLoading() {
        finishRefresh(false)
        showMapRoom(null)
        // The error stub is inflated only when no rooms are listed. After inflation the stub is no
        // longer in the hierarchy, so a later lookup may return null and the safe call skips it.
        if (roomAdapter.data.size == 0) {
            view!!.findViewById<ViewStub>(R.id.view_net_err)?.inflate()
        }

    }

}
