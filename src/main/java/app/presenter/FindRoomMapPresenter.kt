/*
 * Drives a room-search map screen from one shared RoomListFilterBean. handleResult copies price,
 * feature-flag and place choices returned by other screens into it and calls mapSearch. mapSearch
 * remembers the latest non-null point, so later searches and its response handler reuse it.
 * getRooms pages through one community's rooms with the same filter, and showAddress turns a point
 * into an address line. Requests are bound to the activity's lifecycleSubject, so the view must be
 * a FindRoomMapActivity.
 */
package app.presenter

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.ui.view2.MapView2
import app.ui.view2.RoomMapView
import com.velnevia.library.utils.ObjectFieldMapper
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.Filter
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivity
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.OnGetAddressListener
import java.util.ArrayList

class FindRoomMapPresenter(
        private val view: RoomMapView,
        private val apiService: ApiService,
        private val locationTools: LocationTools
) : MapView2 {
    private val activity by lazy {
        view as FindRoomMapActivity
    }
    /**
     * Every search and room-list request reads this object; handleResult and getRooms change it in
     * place, and being public it can also change between requests.
     */
    val filter: RoomListFilterBean = RoomListFilterBean(
            city_id = GlobalConfig.accessor.threshold,
            sort_type = true)

    /**
     * Only mapSearch replaces this, and only with a non-null point, so a later mapSearch(null)
     * reuses it.
     */
    private var lastLocation: MlgbLatLng? = null

    /**
     * ORs the value of every entry into one bit mask; a null or empty list gives null, which
     * leaves that option out. Example: values 1, 4 and 4 give 5.
     */
    fun combineFlags(list: ArrayList<Filter>?): Int? {
        var value: Int? = null
        list?.forEach {
            if (value == null) {
                value = it.value
            } else {
                value = value!! or it.value
            }
        }
        return value
    }

    /**
     * Only request codes 1, 3 and 6 have a branch; a null Intent or any other code changes
     * nothing.
     */
    fun handleResult(data: Intent?, requestCode: Int) {
        if (data == null) return

        when (requestCode) {
            1 -> {
                try {
                    val budget = data.getSerializableExtra("budget") as Array<*>
                    // A null minimum, or 0 to 0, means no price limit. Both bounds are cleared and
                    // the map searches again without them.
                    if (budget[0] == null || (budget[0] == 0 && budget[1] == 0)) {
                        // 不限钱
                        filter.highest_price = null
                        filter.lowest_price = null
                        view.showTitle(null)
                        mapSearch(null)
                        return
                    }
                    // If the casts here or at the getSerializableExtra line fail, the catch below
                    // ends the branch before the filter or title changes.
                    val prices = budget as Array<Int>
                    val min = prices[0]
                    val max = prices[1]
                    view.showTitle((view as Context).resources.getString(R.string.price_range, min, max))
                    filter.highest_price = max
                    filter.lowest_price = min
                    mapSearch(null)
                } catch (e: ClassCastException) {
                }
            }

            3 -> {
                filter.property_type = data.getIntExtra("property_type", 0)

                // Clearing before addAll makes the new selection replace the old one; the masks
                // below are then rebuilt from these lists only.
                filter.bedroomsList.clear()
                filter.facilitiesList.clear()
                filter.check_inList.clear()
                filter.tenancyList.clear()
                filter.bedroomsList.addAll(data.getParcelableArrayListExtra("bedrooms"))
                filter.facilitiesList.addAll(data.getParcelableArrayListExtra("facilities"))
                filter.check_inList.addAll(data.getParcelableArrayListExtra("check_in"))
                filter.tenancyList.addAll(data.getParcelableArrayListExtra("tenancy"))
                filter.bedrooms = combineFlags(filter.bedroomsList)
                filter.facilities = combineFlags(filter.facilitiesList)
                filter.check_in = combineFlags(filter.check_inList)
                filter.tenancy = combineFlags(filter.tenancyList)

                // The filter mark shows only if one of the four flag groups is set; the map
                // searches again either way.
                if (filter.tenancy != null ||
                        filter.facilities != null ||
                        filter.bedrooms != null ||
                        filter.check_in != null) {
                    mapSearch(null)
                    view.setLoading(true)
                } else {
                    mapSearch(null)
                    view.setLoading(false)
                }
            }

            6 -> {
                val keyword = data.getSerializableExtra("filter_search")
                if (keyword != null) {
                    // Any other Serializable fails here with ClassCastException, which this branch
                    // does not catch.
                    val bean = keyword as KeyWordRecommendBean
                    view.showMessage(bean.name)
                    // All nine place fields are overwritten together, so a null in rooms_param
                    // clears an earlier choice; without rooms_param the filter keeps its values.
                    bean.rooms_param?.let {
                        filter.city_id = it.city_id
                        filter.community_id = it.community_id
                        filter.company_id = it.company_id
                        filter.district_id = it.district_id
                        filter.subway_id = it.subway_id
                        filter.station_id = it.station_id
                        filter.office_building_id = it.office_building_id
                        filter.sub_district_id = it.sub_district_id
                        filter.keywords = it.keywords
                    }

                    val lat = bean.lat
                    val lng = bean.lng
                    // Without both coordinates no search runs, even if the filter changed.
                    if (lat != null && lng != null) {
                        mapSearch(MlgbLatLng(lat, lng))
                    }
                }
            }
        }
    }

    override fun mapSearch(location: MlgbLatLng?) {
        // Example: after a search at point P, mapSearch(null) searches at P again; before any
        // point is known both coordinates are sent as null.
        val lastLocation = location ?: lastLocation
        if (lastLocation != null) {
            this.lastLocation = lastLocation
        }

        // The second argument is always null; the coordinates are the first and second values of
        // the point converted to BD_09.
        val call = apiService.getCommunity(filter.city_id, null, filter.subway_id,
                filter.station_id, filter.office_building_id, filter.company_id,
                lastLocation?.getLatLng(LatLngType.BD_09)?.get(0),
                lastLocation?.getLatLng(LatLngType.BD_09)?.get(1), filter.near_distance,
                filter.lowest_price, filter.highest_price, filter.facilities,
                filter.tenancy, filter.bedrooms, filter.property_type, filter.check_in)

        val observer = object : HttpObserver<List<MapRoom>>(activity) {
            override fun onSuccess(t: List<MapRoom>) {
                // Reads the field when the response arrives, not the point this request used, and
                // falls back to 0.0, 0.0 if no point was ever set.
                val roomLocation = this@FindRoomMapPresenter.lastLocation
                view.showMapRooms(t, roomLocation ?: MlgbLatLng(0.0, 0.0), filter.near_distance)
            }
        }

        ApiRequest.toSubscribe(call, observer, activity.lifecycleSubject)
    }

    /**
     * A null communityId keeps the previous community_id; when isFirst is false the page left by
     * the last response is requested.
     */
    override fun getRooms(communityId: String?, title: String?, subtitle: String?, isFirst: Boolean) {
        if (communityId != null) {
            filter.community_id = communityId
        }
        if (isFirst) {
            filter.page = 1
        }

        val map = ObjectFieldMapper.toFieldMap(filter) as Map<String, String>
        val obs = object : HttpObserver<RoomListBean>(activity) {
            override fun onSuccess(t: RoomListBean) {
                // Example: a response for page 2 sets page to 3 for the next call.
                filter.page = t.page+1
                view.showRoomList(t, title, subtitle, isFirst)
            }
        }

        val call = apiService.getRooms(map)
        ApiRequest.toSubscribe(call, obs, activity.lifecycleSubject)
    }

    /**
     * A null point clears the address at once; otherwise the lookup is asynchronous and either
     * shows the address or toasts and clears it.
     */
    fun showAddress(lng: MlgbLatLng?) {
        if (lng == null) {
            view.showMapAddress(null)
            return
        }
        locationTools.getAddressInfo(lng, object : OnGetAddressListener {
            override fun onFailure() {
                Toast.makeText(activity, "找不到该地址!", Toast.LENGTH_SHORT).show()
                view.showMapAddress(null)
            }

            override fun success(address: AddressInfo) {
                view.showMapAddress(address.address)
            }
        })
    }
}
