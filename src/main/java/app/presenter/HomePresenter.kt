/*
 * Drives the home page: the activity banners and launch popup, location-based rooms and nearby
 * communities, likes, and links into web, map and login screens. The view must be a HomeFragment;
 * its host activity is the context for every request and screen launch. Requests go through
 * ApiRequest.toSubscribe, bound to the fragment's lifecycleSubject. startLocation registers
 * LocationCallback once. Each successful fix then loads communities and rooms, which reuse and
 * update the shared roomFilter. City-dependent calls read the current city id from
 * GlobalConfig.accessor.threshold.
 */
package app.presenter

import android.content.Context
import app.chat.ui.HomeFragment
import app.helpers.StringKt.prefixHttp
import app.system.isNetEnabled
import app.system.isWifiConnected
import app.ui.toast.ToastKt.showToast
import app.ui.view2.HomePageView
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Activities
import com.velnevia.mlgb.mvp.model.entity.ActivityItem
import com.velnevia.mlgb.mvp.model.entity.City
import com.velnevia.mlgb.mvp.model.entity.CookieInfo
import com.velnevia.mlgb.mvp.model.entity.FunctionButton
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivity
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.WebActivity
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.OnLocationListener
import org.jetbrains.anko.intentFor

class HomePresenter(
    private val view: HomePageView,
    private val launchConfigManager: LaunchConfigManager,
    private val locationTools: LocationTools,
    private val apiService: ApiService,
    private val tokenManager: MlgbUserTokenManager
) {

    /**
     * Both lazies cast on first use, so the view must be a HomeFragment, and the fragment must be
     * attached when activity is first read.
     */
    private val homeView by lazy { view as HomeFragment }
    private val activity by lazy { homeView.requireActivity() }

    /**
     * Shared query for loadRooms: page 0, ten rooms per page, valid rooms only. Its lat, lng and
     * city_id are overwritten in place on each load.
     */
    var roomFilter = RoomListFilterBean(0, page_size = 10, is_valid = true)
        private set

    /**
     * Created once, so startLocation can tell whether the listener is already registered.
     */
    private val locationCallback by lazy { LocationCallback() }

    fun destroy() {
        locationTools.onDestroy()
    }

    fun openBillPage() {
        // Every configured icon whose url contains "bill" opens its own web page, so zero or
        // several pages may open.
        launchConfigManager
            .launchConfigBean
            .mine_room_icons
            .filter { it.url.contains("bill") }
            .forEach { WebActivity.start(activity, prefixHttp(it.url), it.name) }
    }

    fun openCustomerService() {
        launchConfigManager
            .launchConfigBean
            .mine_room_icons
            .filter { it.url.contains("xiaoneng") }
            .forEach {
                // One cookie request is made per matching icon; the page opens only after that
                // request succeeds.
                ApiRequest.toSubscribe(
                    apiService.cookie(), CustomerServiceObserver(it, activity, this), homeView.lifecycleSubject
                )
            }
    }

    fun loadData() {
        loadActivities()
    }

    fun startLocation() {
        // The first call registers the callback and starts locating; later calls only reload the
        // existing session.
        if (locationTools.locationListener == null) {
            locationTools.locationListener = locationCallback
            locationTools.start(true)
        } else locationTools.reLoad()
    }

    fun openWeb(url: String?, title: String?) {
        WebActivity.start(activity, url.toString(), title.toString())
    }

    fun checkNetworkAndLoad(isSelectedCityScene: Boolean) {
        // Cases are checked in order. With no network, loading is hidden. On a non-city-selection
        // scene without Wi-Fi, the empty view is shown. Otherwise location starts.
        when {
            !activity.isNetEnabled() -> {
                view.hideLoading()
            }
            !isSelectedCityScene && !activity.isWifiConnected() -> {
                view.showEmptyView()
            }
            else -> {
                startLocation()
            }
        }
    }

    fun toggleLike(item: RoomData) {
        // A liked story is disliked, and anything else is liked. Logged-out users are sent to
        // LoginActivity instead.
        if (tokenManager.isLogin()) {
            ApiRequest.toSubscribe(
                if (item.story?.is_like == true) apiService.disLikeStory(item.story?.id.toString())
                else apiService.likeStory(item.story?.id.toString()),
                object : HttpObserver<StartInfo>(activity) {
                    override fun onSuccess(data: StartInfo) {
                        homeView.updateLikeStatus(data)
                    }
                }, homeView.lifecycleSubject
            )
        } else activity.startActivity(activity.intentFor<LoginActivity>())
    }

    fun openMap(mapLocation: AddressInfo?) {
        // first() throws NoSuchElementException unless some configured city has an id equal to the
        // current threshold.
        val location = launchConfigManager.launchConfigBean.cities
            .asSequence().filter(CityMatcher::matchesCity).first()
        activity.startActivity(
            activity.intentFor<FindRoomMapActivity>(
                "map_location" to when {
                    // If the located city contains the configured city's display name, the real
                    // location is passed and reset_location is true. Otherwise a fallback address
                    // is built from the city's display name and BD_09 coordinates, with
                    // reset_location false.
                    mapLocation?.city?.contains(location.display) == true -> mapLocation
                    else -> AddressInfo(
                        location.display, location.display, location.display,
                        mapLocation?.districtName.toString(),
                        MlgbLatLng(location.lat, location.lng, LatLngType.BD_09)
                    )
                },
                "reset_location" to (mapLocation?.city?.contains(location.display) == true)
            )
        )
    }

    private object CityMatcher {
        fun matchesCity(it: City) = it.id == GlobalConfig.accessor.threshold
    }

    fun syncTenantStatus() {
        // When logged in but is_tenant is null, the function returns early, so isEnabled keeps its
        // old value and the empty view stays.
        if (tokenManager.isLogin()) GlobalConfig.accessor.isEnabled = tokenManager.userInfo?.is_tenant
            ?: return
        else GlobalConfig.accessor.isEnabled = false
        view.hideEmptyView()
    }

    private fun loadActivities() {
        ApiRequest.toSubscribe(
            apiService.getHomeActivities(),
            object : HttpObserver<Activities>(activity, false) {
                override fun onSuccess(data: Activities) {
                    showSlideshow(data.index_top_slideshow?.items)
                    showLaunchPopup(data.index_launch_popup?.items)
                }
            }, homeView.lifecycleSubject
        )
    }

    private fun showLaunchPopup(alerts: List<ActivityItem>?) {
        // 取第一个距上次弹出已超过 interval 分钟的活动，记录弹出时间后展示
        alerts?.takeIf { it.isNotEmpty() }?.sortedWith(AlertSortComparator())?.firstOrNull {
            // An id with no stored time defaults to 0, so it qualifies at once. With interval 30
            // the gap must exceed 1,800,000 ms; a null interval allows showing the popup every
            // time.
            System.currentTimeMillis() -
                SharedPrefs.getLong2(activity, "SP_LAST_ALERT_TIME" + it.id, 0L) >
                (it.interval ?: 0) * 60 * 1000L
        }?.let {
            // The popup time is saved before showing, so the next launch measures its interval
            // from now.
            SharedPrefs.putLong(activity, "SP_LAST_ALERT_TIME" + it.id, System.currentTimeMillis())
            view.showActivity(it)
        }
    }

    private fun showSlideshow(activities: List<ActivityItem>?) {
        // A null or empty list does nothing. Otherwise the items are shown sorted by sort.
        activities?.takeIf { it.isNotEmpty() }?.sortedWith(ActivitySortComparator())?.apply {
            if (isEmpty()) view.showNetworkError() else view.showActivities(this)
        }
    }

    class CustomerServiceObserver(
        private val button: FunctionButton, context: Context, private val presenter: HomePresenter
    ) : HttpObserver<CookieInfo>(context) {
        /**
         * The cookie payload is not read here. Success only triggers opening the button url with
         * the current city id as a query parameter.
         */
        override fun onSuccess(data: CookieInfo) {
            WebActivity.start(
                presenter.activity, prefixHttp(button.url) + "?city_id=" +
                    GlobalConfig.accessor.threshold, button.name
            )
        }
    }

    class AlertSortComparator : Comparator<ActivityItem> {
        /**
         * The arguments are swapped, giving descending sort order; compareValues puts nulls after
         * every non-null value.
         */
        override fun compare(a: ActivityItem, b: ActivityItem): Int =
            compareValues(b.sort, a.sort)
    }

    class ActivitySortComparator : Comparator<ActivityItem> {
        override fun compare(a: ActivityItem, b: ActivityItem): Int =
            compareValues(b.sort, a.sort)
    }

    fun loadCommunity(lat: Double, lng: Double) {
        ApiRequest.toSubscribe(
            apiService.getCommunity(lat = lat, lng = lng),
            object : HttpObserver<List<MapRoom>>(activity) {
                override fun onSuccess(data: List<MapRoom>) {
                    view.showMapRooms(data)
                }
            }, homeView.lifecycleSubject
        )
    }

    fun loadRecommendRooms() {
        ApiRequest.toSubscribe(
            apiService.getRecommendRooms(GlobalConfig.accessor.threshold),
            object : HttpObserver<RoomListBean>(activity) {
                override fun onSuccess(data: RoomListBean) {
                    view.showRooms(data.data)
                }
            }, homeView.lifecycleSubject
        )
    }

    fun loadRooms(lat: Double?, lng: Double?) {
        if (lat != null && lng != null) {
            // The coordinates are updated only when both are present. Otherwise the previous
            // filter coordinates are reused.
            roomFilter.lat = lat
            roomFilter.lng = lng
        }
        roomFilter.city_id = GlobalConfig.accessor.threshold
        ApiRequest.toSubscribe(
            apiService.getRooms(ObjectFieldMapper.toFilteredMap(roomFilter) as Map<String, String>),
            object : HttpObserver<RoomListBean>(activity) {
                override fun onSuccess(data: RoomListBean) {
                    // The second argument tells the view whether this is the first page. An empty
                    // result falls back to recommended rooms for the city.
                    if (data.data.isNotEmpty())
                        view.showRoomList(data, data.page == 1)
                    else loadRecommendRooms()
                }
            }, homeView.lifecycleSubject
        )
    }

    inner class LocationCallback : OnLocationListener {

        /**
         * Allows one automatic retry when a fix arrives without an address. It is never set back
         * to true, so later empty fixes only show the toast.
         */
        private var retryAvailable: Boolean = true

        override fun success(mlgbLatLng: MlgbLatLng, mapLocation: AddressInfo?) {
            // Results that arrive after the activity or fragment has gone away are ignored, so the
            // view is not touched.
            if (!activity.isDestroyed && !activity.isFinishing && !homeView.isDetached) {
                view.finishRefresh()
                when {
                    mapLocation != null -> {
                        // 获取附近小区
                        val latLng = mapLocation.mlgbLatLng.getLatLng(LatLngType.BD_09)
                        loadCommunity(latLng[0], latLng[1])
                        loadRooms(latLng[0], latLng[1])
                        view.showMapAddress(MapAddrBean(latLng[0], latLng[1], mapLocation.address))
                        view.showAddress(mapLocation)
                    }
                    // startLocation here takes the reLoad branch, because this callback is already
                    // registered.
                    retryAvailable -> {
                        retryAvailable = false
                        startLocation()
                    }
                    else -> {
                        retryAvailable = false
                        showToast(activity, "定位失败啦~请刷新重试")
                    }
                }
            }
        }

        override fun onFailure() {
            // Failure is reported directly without retrying.
            view.showEmptyView()
            view.finishRefresh()
        }
    }
}
