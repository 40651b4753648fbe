/*
 * Contract for a location helper: reverse geocoding through a listener, starting and stopping
 * location, a permission-checked start from a FragmentActivity, and keyword POI searches by city,
 * optionally near a point, returned as Observables.
 */
package com.velnevia.mlgb.tools.location

import androidx.fragment.app.FragmentActivity

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng

import io.reactivex.Observable

interface LocationToolsInterface {
    fun getAddressInfo(latLng: MlgbLatLng, listener: OnGetAddressListener)
    fun stopLocation()
    fun checkPermissionAndStart(host: FragmentActivity, showPermission: Boolean = false)
    fun start(isAuto: Boolean)
    fun getPio(keyword: String, city: String): Observable<List<PoiInfo>>
    fun nearPio(keyword: String, city: String, latLng: MlgbLatLng): Observable<List<PoiInfo>>
    fun getShowAddr(result: ReverseGeoCodeResult): String
    fun onDestroy()
}
