/*
 * Shows a map centred on a location passed in the intent. It places an animated centre marker
 * whose info window opens a picker of installed map apps, plus tabs that search nearby points of
 * interest by category code. A tab click, or the first layout pass, calls searchPois; its
 * asynchronous result reaches showNearbyMarkers, which adds tag-style markers carrying a Bundle
 * with "titleText" and "description". onMarkerClick reads that Bundle to restyle markers and fill
 * the bottom panel. map, selectedMarker, zIndexCounter and searchToken are shared across these
 * steps, and map must be assigned before any tab click or search.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.toast.ToastKt.showToast
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.velnevia.library.utils.MapNavigator
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.view.adapter.NoPagerTabCommonNavigator
import com.velnevia.mlgb.mvp.view.view.MapChoicePopup
import com.velnevia.mlgb.mvp.view.view.MapMarkerController
import kotlinx.android.synthetic.main.activity_room_detail_map.*
import kotlinx.android.synthetic.main.room_detail_info_window.view.*
import kotlinx.android.synthetic.main.view_map_marker_tag.view.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class RoomDetailMapActivity : BaseActivity(), AMap.OnMarkerClickListener {
    private val mapLocation by lazy { intent.getParcelableExtra<MlgbLatLng>("map_location") }
    /**
     * Index 0 of getLatLng() becomes latitude and index 1 becomes longitude, because LatLng takes
     * (latitude, longitude).
     */
    private val center by lazy {
        LatLng(
            mapLocation.getLatLng()[0],
            mapLocation.getLatLng()[1]
        )
    }
    /**
     * The list is built once, by MarkerListProvider, on first access; showNearbyMarkers adds every
     * result marker to it.
     */
    private val markers by lazy(MarkerListProvider)
    /**
     * Assigned only inside map_view.post, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: AMap
    private lateinit var maps: List<String>
    /**
     * The marker currently drawn in the PRESS style; it is compared by equality in onMarkerClick
     * and reset for each new result set.
     */
    private var selectedMarker: Marker? = null
    /**
     * Each icon swap takes the next value (0, 1, 2, ...), so a later swap gets a higher z-index
     * than an earlier one.
     */
    private var zIndexCounter: Float = 0f
    /**
     * Bumped by every search; each callback compares it with the value it captured to drop stale
     * results.
     */
    private var searchToken: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_room_detail_map
    }

    override fun initListeners() {
        iv_back.imageResource = R.drawable.nav_close
        iv_back.setOnClickListener { finish() }
        tv_title.text = getString(R.string.location_and_near)

        // The labels come from R.array.near, which showNearbyMarkers indexes by currentPage, so
        // their order must match the codes in onTabClick.
        indicator.navigator = NoPagerTabCommonNavigator(
            this,
            resources.getStringArray(R.array.near),
            indicator,
            16, null,
            object : NoPagerTabCommonNavigator.OnTabClickListener {
                override fun onTabClick(index: Int) {
                    // clear() removes every marker, including the centre marker, so it is re-added
                    // and the old result panel is hidden.
                    map.clear()
                    addCenterMarker(center)
                    ll_desc.visibility = View.GONE
                    // Each tab index maps to a category code; any index above 3 returns before
                    // searching, leaving only the centre marker.
                    val code = when (index) {
                        0 -> "150500"
                        1 -> "060000"
                        2 -> "050000"
                        3 -> "090100"
                        else -> return
                    }
                    searchPois(code)
                }
            }, R.color.gray_b2, R.color.yellow, false
        )

        // post defers setup until the view has been attached, and map is assigned here; the first
        // search uses tab 0's code.
        map_view.post {
            map = map_view.map
            val mapUiSettings = map.uiSettings
            mapUiSettings.isZoomControlsEnabled = false
            map.setOnMarkerClickListener(this)
            map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(center, 15f, 0f, 0f)
                )
            )

            // The search is asynchronous, so its markers are added after the centre marker below.
            searchPois("150500")
            addCenterMarker(center)

            map.setOnMarkerClickListener(this)
        }
    }

    /**
     * Returning true consumes the click. The centre marker has no object, so it returns false and
     * the map's default handling applies.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (null == marker) return false
        if (marker == selectedMarker) return true
        if (null == marker.`object`) return false
        (selectedMarker?.`object` as Bundle?)?.let {
            selectedMarker?.setIcon(
                BitmapDescriptorFactory.fromView(
                    createMarkerView(
                        it.getString(
                            "titleText"
                        ), MapMarkerController.MarkerState.PRESSED
                    )
                )
            )
            selectedMarker?.zIndex = zIndexCounter++
        }
        (marker.`object` as Bundle).run {
            marker.setIcon(
                BitmapDescriptorFactory.fromView(
                    createMarkerView(
                        this.getString(
                            "titleText"
                        ), MapMarkerController.MarkerState.PRESS
                    )
                )
            )
            marker.zIndex = zIndexCounter++
            selectedMarker = marker
            tv_location.text = getString("titleText")
            tv_desc.text = getString("description")
            tv_desc.visibility = View.VISIBLE
            ll_desc.visibility = View.VISIBLE
        }
        return true
    }

    /**
     * With no map app available this shows a toast; otherwise it opens a bottom popup with the
     * location and the intent's title.
     */
    private fun showMapAppPicker() {
        maps = MapNavigator.INSTANCE.getAvailableMaps(this)
        if (maps.isEmpty()) {
            showToast(this, getString(R.string.tips_install_map_app))
        } else {
            MapChoicePopup(
                this@RoomDetailMapActivity,
                mapLocation,
                intent.getStringExtra("titleText"),
                maps
            ).showAtLocation(root_view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * It loads frames find_room_location_1 to find_room_location_23 by name (until excludes 24)
     * and cycles them with period 4. Clicking the info window opens the map-app picker.
     */
    private fun addCenterMarker(latLng: LatLng) {
        val markerIcons = arrayListOf<BitmapDescriptor>()
        (1 until 24).forEach {
            val id =
                resources.getIdentifier("find_room_location_$it", "drawable", packageName)
            markerIcons.add(BitmapDescriptorFactory.fromResource(id))
        }
        val centerMarker = map.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icons(markerIcons)
                .position(latLng)
                .period(4)
                .title(intent.getStringExtra("titleText"))
        )
        map.setInfoWindowAdapter(object : AMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker?): View? {
                return null
            }

            override fun getInfoWindow(marker: Marker?): View {
                return LayoutInflater.from(this@RoomDetailMapActivity)
                    .inflate(R.layout.room_detail_info_window, null)
                    .apply {
                        tv_community.text = marker?.title
                    }
            }
        })
        map.setOnInfoWindowClickListener {
            showMapAppPicker()
        }
        centerMarker.showInfoWindow()
    }

    /**
     * Only marker is used: it scales from 0 to 1 linearly over 150 ms.
     */
    private fun AMap.addMarkerAnim(marker: Marker) {
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.setInterpolator(LinearInterpolator())
        scaleAnimation.setDuration(150)
        marker.setAnimation(scaleAnimation)
        marker.startAnimation()
    }

    /**
     * Each call inflates a fresh view for fromView. NORMAL uses bg_village_buoy with default text,
     * PRESS swaps the background, and PRESSED keeps the default background but greys the text.
     */
    private fun createMarkerView(
        title: String,
        state: MapMarkerController.MarkerState = MapMarkerController.MarkerState.NORMAL
    ): View {
        return LayoutInflater.from(this)
            .inflate(R.layout.view_map_marker_tag, null, false)
            .apply {
                tv_desc.text = title
                var res = R.drawable.bg_village_buoy
                when (state) {
                    MapMarkerController.MarkerState.PRESS -> {
                        res = R.drawable.bg_village_buoy_press
                    }
                    MapMarkerController.MarkerState.PRESSED -> {
                        tv_desc.textColorResource = R.color.gray_b2
                    }
                    else -> {
                    }
                }
                tv_desc.setBackgroundResource(res)
            }
    }

    /**
     * The label for the current tab names the hint text. The loop adds one marker per POI and
     * tracks the nearest. If the nearest is over 2000 m, the panel shows the not-found hint with
     * its name and distance. Example: nearest 2350 m gives "...距离2350m".
     */
    @SuppressLint("SetTextI18n")
    private fun showNearbyMarkers(pois: ArrayList<PoiItem>) {
        val titles = resources.getStringArray(R.array.near)
        val type = titles[(indicator.navigator as NoPagerTabCommonNavigator).currentPage]

        if (pois.isEmpty()) {
            tv_location.text = "小区2km内未找到$type"
            tv_desc.visibility = View.GONE
            ll_desc.visibility = View.VISIBLE
        }

        // A new result set starts with no selection, so the next click does not restyle a marker
        // from an earlier set.
        selectedMarker = null

        var nearestPoi: PoiItem? = null
        pois.forEach { poi ->
            val latLng = poi.latLonPoint?.run {
                LatLng(latitude, longitude)
            }
            // The title with "(地铁站)" removed is used both for the tag text and the stored
            // titleText.
            val tT = poi.title.replace("(地铁站)", "")

            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(tT)))
                .zIndex(2f)
                .anchor(0.5f, 1f)
            markers.run {
                map.addMarker(markerOptions).apply {
                    // This Bundle is what lets onMarkerClick treat the marker as selectable. For
                    // code 150500 the stored title is "snippet - title".
                    `object` = Bundle().apply {
                        this.putString(
                            "titleText",
                            if (poi.typeCode == "150500") "${poi.snippet} - $tT" else tT
                        )
                        this.putString("description", "距离${poi.distance}m")
                        this.putString("TAG", "")
                    }
                    map.addMarkerAnim(this)
                    add(this)
                }
            }
            // The strict comparison keeps the first POI when distances are equal.
            if (null == nearestPoi || nearestPoi!!.distance > poi.distance) {
                nearestPoi = poi
            }
        }
        // no results: the "not found" hint above is already shown
        if (null == nearestPoi) return
        // The search radius is 5000 m, so results between 2000 m and 5000 m show both the hint and
        // the nearest POI.
        if (nearestPoi?.distance!! > 2000) {
            ll_desc.visibility = View.VISIBLE
            tv_location.text = "小区2km内未找到$type"
            if (null != nearestPoi) {
                tv_desc.text =
                    "最近${type}：${nearestPoi?.title} 距离${nearestPoi?.distance}m"
            } else {
                tv_desc.visibility = View.GONE
            }
        }
    }

    /**
     * The query has an empty keyword and city, so only the category code and the 5000 m circle
     * around center narrow it.
     */
    private fun searchPois(code: String) {
        val center = center
        // Example: tab A then tab B yields tokens 1 and 2; A's late callback sees 1 != 2 and is
        // ignored.
        val token = ++searchToken
        val poiSearch =
            PoiSearch(
                this@RoomDetailMapActivity,
                PoiSearch.Query("", code, "")
            ).apply {
                bound = PoiSearch.SearchBound(
                    LatLonPoint(
                        center.latitude,
                        center.longitude
                    ), 5000
                )
                setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                    override fun onPoiItemSearched(item: PoiItem?, errorCode: Int) {}
                    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
                        // A null result leaves the map as it is; a result from an older search is dropped.
                        if (token != searchToken) return
                        result?.let { showNearbyMarkers(it.pois) }
                    }
                })
            }
        // Returns at once; results arrive later through onPoiSearched.
        poiSearch.searchPOIAsyn()
    }

    // 高德地图生命周期处理
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    /**
     * Both overloads forward the same outState to the map view; the persistent bundle is not
     * passed on.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        map_view.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    /**
     * Used as the lazy initializer; each invoke returns a new empty list, and lazy calls it once.
     */
    private object MarkerListProvider : () -> MutableList<Marker> {
        override fun invoke(): MutableList<Marker> = mutableListOf()
    }

    companion object
}
