/*
 * Presenter for a room list screen that keeps one mutable RoomListFilterBean as the shared query
 * state and turns it into room requests through ApiService. Intent extras and returned filter
 * screens write into that bean (applyIntentExtras, onFilterResult), and loadRooms sends its fields
 * as request parameters and moves its page forward on success. reloadFirstPage saves the current
 * page before jumping to page 1, so a failed load can put it back through restorePage. Liking a
 * story and loading recommended rooms use the same ApiRequest and HttpObserver path, with results
 * and errors passed to the view or the activity.
 */
package app.presenter

import android.content.Context
import android.content.Intent
import app.ui.view2.RoomListView
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.AreaItem
import com.velnevia.mlgb.mvp.model.entity.Filter
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.model.entity.SubwayItem
import com.velnevia.mlgb.mvp.view.activity.LoginActivity
import com.velnevia.mlgb.mvp.view.activity.RoomListActivity
import com.velnevia.mlgb.tools.MlgbUserTokenManager

class RoomListPresenter(private val view: RoomListView, private val apiService: ApiService,
                        private val tokenManager: MlgbUserTokenManager) {


    /**
     * Page number saved by reloadFirstPage just before it resets the bean to page 1; it starts at
     * 1.
     */
    private var savedPage: Int = 1
    /**
     * The view passed in must also be a RoomListActivity, or the first use of this property throws
     * ClassCastException.
     */
    private val activity: RoomListActivity by lazy { view as RoomListActivity }

    /**
     * Only acts while the bean is on page 1, which is the state reloadFirstPage leaves it in; e.g.
     * page 4 → reload sets page 1 → failure sets page back to 4.
     */
    private fun restorePage() {
        if (filterBean.page == 1)
            filterBean.page = savedPage
    }

    /**
     * Only resetFilter swaps in a new instance; every other method mutates this bean in place.
     */
    var filterBean = RoomListFilterBean()
        private set


    /**
     * ORs the values of all entries into one bitmask, e.g. values 1 and 4 give 5; a null or empty
     * list gives null, which marks that group as unfiltered.
     */
    fun combineFilterValues(list: ArrayList<Filter>?): Int? {
        var result: Int? = null
        list?.forEach {
            result = if (result == null) it.value else result!! or it.value
        }
        return result
    }

    /**
     * Drops every filter, including the page, by replacing the bean rather than clearing its
     * fields.
     */
    fun resetFilter() {
        filterBean = RoomListFilterBean()
        view.hideLoading()
    }

    /**
     * Checks the extras in a fixed order and uses only the first one present, returning at once;
     * if none is present the bean is left unchanged.
     */
    fun applyIntentExtras(intent: Intent) {
        val intent_key_word = intent.getSerializableExtra("filter_search")
        if (intent_key_word != null) {
            val recommendBean = intent_key_word as KeyWordRecommendBean
            view.showMessage(recommendBean.name)
            val recommendParam = recommendBean.rooms_param
            // Without structured parameters the recommendation's name is used as a plain keyword
            // search.
            if (recommendParam == null) {
                filterBean.keywords = recommendBean.name
            } else {
                filterBean.city_id = recommendParam.city_id
                filterBean.community_id = recommendParam.community_id
                filterBean.company_id = recommendParam.company_id
                filterBean.district_id = recommendParam.district_id
                filterBean.subway_id = recommendParam.subway_id
                filterBean.station_id = recommendParam.station_id
                filterBean.office_building_id = recommendParam.office_building_id
                filterBean.sub_district_id = recommendParam.sub_district_id
                filterBean.lat = recommendParam.lat
                filterBean.keywords = recommendParam.keywords
                filterBean.lng = recommendParam.lng
            }
            return
        }
        val intent_sub =
                intent.getParcelableExtra<SubwayItem>("param_subway")
        if (intent_sub != null) {
            filterBean.subway_id = intent_sub.param.subway_id
            filterBean.station_id = intent_sub.param.station_id
            view.showMessage(intent_sub.display)
            return
        }
        val intent_district =
                intent.getParcelableExtra<AreaItem>("param_area")
        if (intent_district != null) {
            filterBean.sub_district_id = intent_district.param.sub_district_id
            filterBean.district_id = intent_district.param.district_id
            filterBean.subway_id = intent_district.param.subway_id
            filterBean.station_id = intent_district.param.station_id
            view.showMessage(intent_district.display)
            return
        }
        val intent_addr =
                intent.getParcelableExtra<MapAddrBean>("param_addr")
        if (intent_addr != null) {
            filterBean.lat = intent_addr.latitude
            filterBean.lng = intent_addr.longitude
            view.showMessage(intent_addr.addrStr)
            return
        }
        val key_word = intent.getStringExtra("keywords")
        if (key_word != null) {
            filterBean.keywords = key_word
            view.showMessage(key_word)
            return
        }
    }

    // requestCode: 1 = price range, 2 = sort order, 3 = filters
    fun onFilterResult(data: Intent?, requestCode: Int) {
        // A null result Intent leaves the filter untouched.
        data?.let {
            when (requestCode) {
                2 -> {
                    // getStringExtra gives null for a missing key, so a missing extra clears that
                    // sort field.
                    filterBean.order_by = it.getStringExtra("order_by")
                    filterBean.order = it.getStringExtra("order")
                    view.setLoadingVisible(true)
                }

                3 -> {
                    filterBean.property_type = it.getIntExtra("property_type", 0)
                    // The lists are cleared before refilling so that options not chosen this time
                    // drop out; each extra must be present, or the !! throws.
                    filterBean.bedroomsList.clear()
                    filterBean.facilitiesList.clear()
                    filterBean.tenancyList.clear()
                    filterBean.check_inList.clear()
                    filterBean.tenancyList.addAll(it.getParcelableArrayListExtra("tenancy")!!)
                    filterBean.bedroomsList.addAll(it.getParcelableArrayListExtra("bedrooms")!!)
                    filterBean.facilitiesList!!.addAll(it.getParcelableArrayListExtra("facilities")!!)
                    filterBean.check_inList.addAll(it.getParcelableArrayListExtra<Filter>("check_in")!!)

                    // Each list collapses into the bitmask that is sent with the request.
                    filterBean.bedrooms = combineFilterValues(filterBean.bedroomsList)
                    filterBean.tenancy = combineFilterValues(filterBean.tenancyList)
                    filterBean.facilities = combineFilterValues(filterBean.facilitiesList)
                    filterBean.checkin_days = combineFilterValues(filterBean.check_inList)

                    // No filter is active, so the filter mark is taken off and all rooms reload.
                    if (filterBean.facilities == null
                            && filterBean.tenancy == null
                            && filterBean.bedrooms == null
                            && filterBean.checkin_days == null) {
                        view.setRefreshing(false)
                        view.setLoadingVisible(true)
                    } else {
                        view.setLoadingVisible(true)
                        view.setRefreshing(true)
                    }
                }

                1 -> {
                    try {
                        // A non-array extra throws ClassCastException, which is caught below so
                        // the price filter stays as it was.
                        val price_range = it.getSerializableExtra("budget") as Array<*>
                        // A null first bound or a 0 to 0 range clears the price filter; e.g.
                        // [1000, 3000] sets lowest 1000 and highest 3000, while [0, 0] sets both
                        // to null.
                        if (price_range[0] != null && !(price_range[0] == 0 && price_range[1] == 0)) {
                            val prices = price_range as Array<Int>
                            // Casts the view to Context to reach resources, so the view must be a
                            // Context here.
                            val subtitle = (view as Context).resources.getString(R.string.price_range,
                                    prices[0], prices[1])
                            view.showSubtitle(subtitle)

                            filterBean.highest_price = prices[1]
                            filterBean.lowest_price = prices[0]
                            view.setLoadingVisible(true)
                        } else {
                            filterBean.highest_price = null
                            filterBean.lowest_price = null
                            view.showSubtitle(null)
                            view.setLoadingVisible(true)
                        }
                    } catch (e: ClassCastException) {
                        //ignore
                    }
                }


            }
        }
    }

    /**
     * Logged-out users are sent to LoginActivity instead of making a request.
     */
    fun toggleLike(item: RoomData) {
        if (tokenManager.isLogin()) {
            // The story must be present, or the !! throws before any request is made.
            val story = item.story!!
            val id = item.story?.id
            // An already liked story is unliked and any other story is liked, so each call flips
            // the state.
            val observable = if (story.is_like) {
                apiService.disLikeStory(id.toString())
            } else {
                apiService.likeStory(id.toString())
            }
            ApiRequest.toSubscribe(observable,
                    object : HttpObserver<StartInfo>(activity) {
                        override fun onSuccess(t: StartInfo) {
                            activity.updateLikeState(t)
                        }

                        override fun onFailure() {
                            super.onFailure()
                            view.onError(activity.resources.getString(R.string.like_err))
                        }
                    }, activity.lifecycleSubject)

        } else {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    fun loadRooms() {
        // Turns the bean's fields into the request's parameter map, so any filter field set
        // earlier goes into the query.
        val o = ObjectFieldMapper.toFilteredMap(filterBean) as Map<String, String>
        ApiRequest.toSubscribe(apiService.getRooms(o),
                object : HttpObserver<RoomListBean>(activity) {
                    override fun onSuccess(roomListBean: RoomListBean) {
                        // The second argument is true for every page after the first.
                        view.showRoomList(roomListBean, filterBean.page != 1)
                        // The next request asks for the page after the one the server returned,
                        // e.g. a reply for page 2 sets page 3.
                        filterBean.page = roomListBean.page + 1
                    }

                    override fun onFailure() {
                        view.onError(activity.resources.getString(R.string.net_err))
                        // Puts back the page saved by reloadFirstPage if the failed request was
                        // the page 1 reload.
                        restorePage()
                    }

                    override fun onFailure(e: ApiException) {
                        view.onError(e.message)

                        restorePage()
                    }
                }, activity.lifecycleSubject)
    }


    /**
     * Reuses the current page, which a successful load has already moved forward, so after a
     * success this asks for the next page.
     */
    fun refreshRooms() {
        loadRooms()
    }

    fun loadRecommendRooms() {
        // Uses the same config value that reloadFirstPage writes into city_id.
        ApiRequest.toSubscribe(apiService.getRecommendRooms(GlobalConfig.accessor.threshold),
                object : HttpObserver<RoomListBean>(activity) {
                    override fun onSuccess(t: RoomListBean) {
                        view.showRoomData(t.data)
                    }

                    override fun onFailure() {
                        view.onError(activity.resources.getString(R.string.net_err))
                        restorePage()
                    }
                }, activity.lifecycleSubject)
    }


    fun reloadFirstPage() {
        // Must be saved before the page is set to 1 so that restorePage can go back to it on
        // failure.
        savedPage = filterBean.page
        filterBean.city_id = GlobalConfig.accessor.threshold
        filterBean.page = 1
        loadRooms()
    }


}
