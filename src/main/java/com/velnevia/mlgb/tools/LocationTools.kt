/*
 * Supplies device location, reverse-geocoded addresses and place searches by combining a location
 * SDK client, a geocoder and an HTTP search service. Callers request permission through
 * checkPermissionAndStart, which calls start; start applies the shared option object to the lazily
 * built client, and the registered listener stops the client after one callback and reports to
 * locationListener, which must be set beforehand. Reverse geocoding uses a separate GeoCoder per
 * call. Both searches map results to PoiInfo, doing network work on the io scheduler and emitting
 * on the main thread.
 */
package com.velnevia.mlgb.tools

import android.Manifest
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.LocationToolsInterface
import com.velnevia.mlgb.tools.location.OnGetAddressListener
import com.velnevia.mlgb.tools.location.OnLocationListener
import com.velnevia.mlgb.tools.location.PoiInfo
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import app.system.goSetting
import app.system.isWifiConnected
import app.system.uAlert
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LocationTools(val context: Context) : LocationToolsInterface {

    private val applicationContext by lazy { context.applicationContext }

    /**
     * Keyword search scoped only by the city region, with no centre coordinate, unlike nearPio.
     */
    override fun getPio(city: String, keyword: String) = apiService
            .baiduSearchNear(query = keyword, region = city)
            .flatMap {
                // Result coordinates go through the two-argument MlgbLatLng constructor, so no
                // LatLngType is passed here, unlike the location listener, which tags BD_09.
                val poiList = it.results.map { PoiInfo(name = it.name, uid = it.uid, address = it.address, province = it.province, city = it.city, area = it.area, street_id = it.street_id, phoneNum = it.telephone, latLng = MlgbLatLng(it.location.lat, it.location.lng)) }
                Observable.just(poiList)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Touching mLocationClient builds the client and registers the listener if neither has
     * happened yet.
     */
    override fun stopLocation() {
        mLocationClient.stop()
    }

    override fun nearPio(query: String, city: String, mlgbLatLng: MlgbLatLng): Observable<List<PoiInfo>> {
        // The search takes the centre as one "lat,lng" string, so the point is first converted to
        // BD_09; index 0 is latitude, as the LatLng built in getAddressInfo also assumes.
        val latLng = mlgbLatLng.getLatLng(LatLngType.BD_09)
        return apiService
                .baiduSearchNear(query, "${latLng[0]},${latLng[1]}", city, 200, pageSize = 300)
                .flatMap {
                    val poiList = it.results.map { PoiInfo(name = it.name, uid = it.uid, address = it.address, province = it.province, city = it.city, area = it.area, street_id = it.street_id, phoneNum = it.telephone, latLng = MlgbLatLng(it.location.lat, it.location.lng)) }
                    Observable.just(poiList)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private val apiService by lazy { MlgbApplication.appComponent.apiService() }
    override fun getAddressInfo(mlgbLatLng: MlgbLatLng, onGetAddressListener: OnGetAddressListener) {
        // Each call gets its own GeoCoder, which the reverse callback destroys, so concurrent
        // calls do not share an instance.
        val mCoder = GeoCoder.newInstance()
        mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            // Left empty because only a reverse request is ever issued on this coder.
            override fun onGetGeoCodeResult(result: GeoCodeResult) {
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                // A null result or any error code goes to onFailure, so each callback reaches
                // exactly one of success and onFailure.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    onGetAddressListener.success(AddressInfo(getShowAddr(result), result.addressDetail.city, result.addressDetail.street, result.addressDetail.district, mlgbLatLng))
                } else {
                    onGetAddressListener.onFailure()
                }
                // Destroyed only after the listener has been notified, since the result fields are
                // read above.
                mCoder.destroy()
            }
        })

        val latLng = mlgbLatLng.getLatLng(LatLngType.BD_09)
        mCoder.reverseGeoCode(ReverseGeoCodeOption().location(LatLng(latLng[0], latLng[1])))
    }

    override fun checkPermissionAndStart(activity: FragmentActivity,
                                         isNeedAddress: Boolean) {
        val rxPermissions = LocationPermissionRequest(activity)
        // Location starts if the permission result is granted or Wi-Fi is connected; otherwise an
        // alert offers to open settings, and cancel does nothing.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION ).subscribe { granted ->
            if (granted || activity.isWifiConnected()) {
                start(isNeedAddress)
            } else {
                activity.uAlert(R.string.open_security) {
                    positiveButton(R.string.sure) { activity.goSetting() }
                    negativeButton(R.string.cancel) {}
                }.show()
            }
        }
    }

    /**
     * Restarts the client and asks for a fresh fix with whatever locOption was last set; without a
     * prior start no option has been applied.
     */
    fun reLoad() {
        mLocationClient.run {
            start()
            requestLocation()
        }
    }

    /**
     * Takes the first usable label in this order: first POI name, non-empty street, non-empty
     * business circle, then city. Example: no POIs, street "" and business circle "Y" returns "Y".
     */
    override fun getShowAddr(result: ReverseGeoCodeResult): String {
        var area: String
        if (!result.poiList.isNullOrEmpty()) {
            area = result.poiList.get(0).name
        } else if (result.addressDetail != null && result.addressDetail.street.length > 0) {
            area = result.addressDetail.street
        } else if (result.businessCircle != null && result.businessCircle.length > 0) {
            area = result.businessCircle
        } else {
            area = result.addressDetail.city
        }
        return area
    }

    var locationListener: OnLocationListener? = null
    private val listener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Stopping on the first callback makes each start yield a single fix; start or reLoad
            // is needed for another.
            mLocationClient.stop()
            Log.d("mapPlugin",location?.locType.toString())
            // 61: GPS, 66: offline, 161: network location result
            if (location != null && location.locType == 61 || location != null && location.locType == 66 || location != null && location.locType == 161) {
                if (location.hasAddr()) {
                    var address = location.locationDescribe
                    // drop the leading "在" of the description
                    if (!address.isNullOrEmpty() && address.startsWith("在")) {
                        // Removes exactly one leading character, the one matched by startsWith.
                        address = address.substring(1)
                    }
                    // The same coordinates are tagged BD_09, matching the "bd09ll" type set in the
                    // options.
                    locationListener?.success(MlgbLatLng(location.latitude, location.longitude, LatLngType.BD_09), AddressInfo(address, location.city, location.street, location.district, MlgbLatLng(location.latitude, location.longitude, LatLngType.BD_09)))
                } else {
                    locationListener?.success(MlgbLatLng(location.latitude, location.longitude, LatLngType.BD_09), null)
                }
            } else {
                locationListener?.onFailure()
            }
        }
    }
    /**
     * Lazy creation registers the listener exactly once, on first use of the client.
     */
    private val mLocationClient: LocationClient by lazy { LocationClient(applicationContext).apply { registerLocationListener(listener) } }
    /**
     * Unregisters the listener; if the client was never used, this access creates it first.
     */
    override fun onDestroy() {
        mLocationClient.run {
            stop()
            disableLocInForeground(true)
            unRegisterLocationListener(listener)
        }
    }

    /**
     * A single option object is kept and changed by every start call.
     */
    private val mLocationClientOption by lazy {
        LocationClientOption().apply {
            locationMode = LocationClientOption.LocationMode.Hight_Accuracy//可选，设置定位模式，默认高精度
            isOpenGps = true // 打开gps
            isIgnoreCacheException = true
            isIgnoreKillProcess = false
            setCoorType("bd09ll") // 设置坐标类型
        }
    }

    override fun start(isNeedAddress: Boolean) {
        mLocationClientOption.run {
            // Both the address and the location description follow isNeedAddress, so a fix without
            // them takes the null-address branch when hasAddr is false.
            setIsNeedAddress(isNeedAddress)
            setIsNeedLocationDescribe(isNeedAddress)
        }
        mLocationClient.run {
            // The option is assigned again before every start so the flags just changed take
            // effect.
            locOption = mLocationClientOption
            start()
        }
    }

}
