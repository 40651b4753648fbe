/*
 * Runs an AMap map view for a room-finding screen. It loads a custom style, draws an animated
 * location marker, a room marker with a shaded radius circle, and a set of community price tags.
 * The host forwards lifecycle calls, calls initMap once, then calls updateMarkers with each new
 * query result; updateMarkers compares the result with the tags already on the map and only
 * animates the differences in or out. Each tag keeps a Bundle in its `object` holding id, name,
 * description and formatted price, which is used both for matching and for redrawing the icon.
 * Taps go through onMarkerClick, which swaps icon states using selectedMarker and zIndexCounter,
 * and results reach the host through MapCallback.
 */
package com.velnevia.mlgb.mvp.view.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.ui.toast.ToastKt.showToast
import app.res.IdRes
import app.ui.view2.RoomMapView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory.fromResource
import com.amap.api.maps.model.BitmapDescriptorFactory.fromView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.ScaleAnimation
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.LatLngType
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivity
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.location.AddressInfo
import com.velnevia.mlgb.tools.location.OnLocationListener
import org.jetbrains.anko.find
import org.jetbrains.anko.textColorResource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The view passed in must be a FindRoomMapActivity, because the lazy activity property casts it
 * and the cast throws otherwise; the class is registered as the click listener in initMap.
 */
@Suppress("KDocUnresolvedReference")
class MapMarkerController(private val mapView: MapView, private val view: RoomMapView, private val locationTools: LocationTools) :
    AMap.OnMarkerClickListener {

    // ---------------------------------------------------------------------------------------------
    // Callback Api
    // ---------------------------------------------------------------------------------------------

    interface MapCallback {

        /**
         * Fired from the map-loaded listener that initMap sets.
         */
        fun onMapLoaded()

        /**
         * Receives the located point after the location marker has been drawn, rebuilt from
         * getLatLng's converted coordinates.
         */
        fun onLocated(location: MlgbLatLng)

        /**
         * Values are read from the tapped tag's Bundle, so each one is null when its key is
         * absent.
         */
        fun onMarkerSelected(communityId: String?, community: String?, describe: String?)

        fun onCameraChange(position: CameraPosition?)

        /**
         * lastCenter is updated just before this fires, so getCenter is already current inside it.
         */
        fun onCameraChangeFinish(position: CameraPosition?)

        /**
         * Called after both a failed and a successful location, so the host can end a loading
         * state either way.
         */
        fun onComplete()

    }

    /**
     * Every notification uses a safe call, so events raised before this is set are dropped.
     */
    var callback: MapCallback? = null


    // ---------------------------------------------------------------------------------------------
    // Map marker view factory
    // ---------------------------------------------------------------------------------------------

    private fun buildMarkerView(name: String, price: String, state: MarkerState = MarkerState.NORMAL): View {
        // Inflated without a parent so the view can be turned into a bitmap by fromView.
        val view = LayoutInflater.from(activity).inflate(R.layout.view_map_marker_tag, null, false)
        // Label reads name, a middle dot, then price; for example name "A" and price "1200" give
        // "A·1200 起".
        view.find<TextView>(IdRes.tv_desc).text = (name + "·" + "$price 起")
        // Only PRESS gets the pressed background; PRESSED and NORMAL share the default one.
        view.find<TextView>(IdRes.tv_desc).setBackgroundResource(when (state) {
            MapMarkerController.MarkerState.PRESS -> R.drawable.bg_village_buoy_press
            MapMarkerController.MarkerState.PRESSED -> R.drawable.bg_village_buoy
            else -> R.drawable.bg_village_buoy
        })
        // PRESSED differs from NORMAL only by grey text, marking a tag that was selected earlier.
        if (state == MarkerState.PRESSED) {
            view.find<TextView>(IdRes.tv_desc).textColorResource = R.color.gray_b2
        }
        return view
    }

    // ---------------------------------------------------------------------------------------------
    // Map style
    // ---------------------------------------------------------------------------------------------
    //获取assets目录下的自定义样式文件，并保存到本地
    private fun loadMapStyle() {
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var path: String? = null
        try {
            // Copies the bundled style asset into internal storage, because the map takes a file
            // path rather than a stream.
            inputStream = activity.assets.open("map_style.data")
            // The buffer is sized from available() and filled by a single read call.
            val b = ByteArray(inputStream!!.available())
            inputStream.read(b)

            path = activity.filesDir.absolutePath
            val file = File("$path/map_style.data")
            // Any earlier copy is deleted so each call writes a fresh file.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            fos = FileOutputStream(file)
            fos.write(b)

        } catch (e: IOException) {
            // IO errors are only logged; style setup below still runs.
            e.printStackTrace()
        } finally {
            // Both streams are closed in one try, so a failure closing the input skips closing the
            // output.
            try {
                inputStream?.close()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Points the map at the copied file and turns custom styling on.
        map.setCustomMapStylePath(path + "/map_style.data")
        map.setMapCustomEnable(true)
        map.showMapText(true)
    }

    // ---------------------------------------------------------------------------------------------
    // Map Controller
    // ---------------------------------------------------------------------------------------------


    private val activity: FindRoomMapActivity by lazy { view as FindRoomMapActivity }
    /**
     * Resolved on first use, normally in initMap.
     */
    val map: AMap by lazy { mapView.map }

    /**地图最后停留的中心点*/
    private var lastCenter: LatLng? = null

    /**上次定位到哪里了*/
    private var currentLocationMarker: Marker? = null

    /**房源标记点*/
    private var roomMarker: Marker? = null

    /**房源范围圈*/
    private var radiusCircle: Circle? = null

    /**地图当前中心点*/
    fun getCenter(): MlgbLatLng {
        // Returns (0, 0) until the first camera move has finished.
        return lastCenter?.let { MlgbLatLng(it.latitude, it.longitude) } ?: MlgbLatLng(0.0, 0.0)
    }

    /**选择的小区*/
    private var selectedMarker: Marker? = null

    /**
     * Animates rather than jumps, so each move is visible.
     */
    private fun moveCamera(position: CameraPosition) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    /**
     * Holds only community price tags; location and room markers are tracked separately and never
     * enter this list.
     */
    private val markers: MutableList<Marker> by lazy { mutableListOf<Marker>() }

    /**
     * Base z-index for every marker added here; selected tags get zIndexCounter values instead.
     */
    private val markerZIndex = 2f

    /**
     * Makes view.showLocation run only on the first successful location.
     */
    private var locationLoaded = false

    /**展示定位的位置*/
    private fun showCurrentLocation(lng: LatLng) {
        val latLng = LatLng(lng.latitude, lng.longitude)
        // 添加 loaction 逐帧动画
        val ids = (1..23).map { activity.resources.getIdentifier("current_location_$it", "drawable", activity.packageName) }
        // Frames come from 23 drawables named current_location_1 to current_location_23, looked up
        // by name and cycled by period(4).
        val bitmapList = ArrayList<BitmapDescriptor>()
            .apply { ids.forEach { add(fromResource(it)) } }
        // The previous location marker is removed so only one stays on the map.
        currentLocationMarker?.remove()
        // 移除原来的定位标记点
        // 设置新的标记点
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icons(bitmapList)
            .period(4)
            .anchor(0.5f, 0.5f)
            .zIndex(markerZIndex)
        currentLocationMarker?.isClickable = false
        // This marker has no Bundle, so onMarkerClick returns false for it.
        currentLocationMarker = map.addMarker(markerOptions)
    }

    /**展示房源位置*/
    private fun showRoomLocation(lng: MlgbLatLng, radius: Double?) {
        // getLatLng returns [latitude, longitude].
        val latLng = LatLng(lng.getLatLng()[0], lng.getLatLng()[1])
        // Only one room marker exists at a time.
        roomMarker?.remove()
        // 添加 loaction 逐帧动画
        val ids = (1..23).map { activity.resources.getIdentifier("find_room_location_$it", "drawable", activity.packageName) }
        val bitmapList = ArrayList<BitmapDescriptor>()
            .apply { ids.forEach { add(fromResource(it)) } }
        // 设置新的标记点
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icons(bitmapList)
            .anchor(0.5f, 0.5f)
            .period(4)
            .zIndex(markerZIndex)
        roomMarker = map.addMarker(markerOptions)
        // Room marker ignores taps.
        roomMarker?.isClickable = false
        // 展示范围圈的大小
        val heatmap = radius ?: 2.0
        // Radius in metres is (radius + 1) × 1000; for example 2.0 gives 3000 m, and a null radius
        // defaults to 2.0 and also gives 3000 m.
        val circleOptions = CircleOptions()
            .fillColor(ContextCompat.getColor(activity, R.color.black_3c_26))
            .strokeColor(ContextCompat.getColor(activity, android.R.color.transparent))
            .center(latLng)
            .radius((heatmap + 1) * 1000.0)
        // Replaces the previous circle so only one is shown.
        radiusCircle?.remove()
        radiusCircle = map.addCircle(circleOptions)
        val location = lng.getLatLng()
        // Zoom depends on an exact radius match: 0.5→14.5, 1.0→14, 2.0→13.5, 3.0→13, and anything
        // else, including null, gives 12.5.
        val newPosition = CameraPosition(LatLng(location[0], location[1]),
            when (radius) {
                0.5 -> 14.5f
                1.0 -> 14f
                2.0 -> 13.5f
                3.0 -> 13f
                else -> 12.5f
            }, 0f, 0f)

        moveCamera(newPosition)
    }

    /**
     * Increases by one on each use, so the most recently touched tags draw above older ones; for
     * example the first tap sets 0, and a second tap sets the old tag to 1 and the new one to 2.
     */
    private var zIndexCounter = 0f
    /**
     * 地图初始化
     *
     * @param position 地图初始位置，为空时不移动地图，直接定位
     * @param needLocation 有初始位置时是否定位
     */
    fun initMap(position: MlgbLatLng?, needLocation: Boolean) {
        val mUiSettings = map.uiSettings
        //右下角缩放按钮是否显示
        mUiSettings.isZoomControlsEnabled = false
        // Location is shown by this class's own animated marker instead.
        map.isMyLocationEnabled = false// 不显示系统小蓝点
        map.setOnMapLoadedListener {
            callback?.onMapLoaded()
        }
        // Routes tag taps to onMarkerClick below.
        map.setOnMarkerClickListener(this)
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(position: CameraPosition?) {
                // Updated only when a move finishes, so getCenter lags behind during a gesture.
                lastCenter = position?.target
                callback?.onCameraChangeFinish(position)
            }

            override fun onCameraChange(position: CameraPosition?) {
                callback?.onCameraChange(position)
            }

        })

        // Runs on every initMap call and rewrites the style file each time.
        loadMapStyle()

        // With no starting position the camera is not moved and location starts straight away.
        if (position == null) {
            // 无初始位置时不移动地图
            CameraPosition(LatLng(30.575873, 104.064313), 13f, 0f, 0f)
        } else {
            val location = position.getLatLng()
            // Keeps the current zoom and changes only the centre.
            val newPosition = CameraPosition(LatLng(location[0], location[1]), map.cameraPosition.zoom, 0f, 0f)
            moveCamera(newPosition)
            // With a position and needLocation false, location is skipped.
            if (!needLocation) {
                return
            }
        }
        // 定位
        locateCurrentPosition()
    }

    /**
     * 根据条件过滤小区位置标记
     */
    fun updateMarkers(markers: List<MapRoom>, latLng: MlgbLatLng, radius: Double?) {
        // Clearing the selection here means onMarkerClick will not redraw the old tag as PRESSED;
        // kept tags are reset to NORMAL below.
        selectedMarker = null
        showRoomLocation(latLng, radius)

        // Markers to remove are gathered first and removed after the loop, so the list is not
        // changed while it is being iterated.
        val removes = mutableListOf<Marker>()
        // A tag is kept only if some room has both the same community id and the same formatted
        // price; all() stops at the first match and returns false. An empty room list removes
        // every tag.
        this.markers.forEach { marker ->
            if (markers.all {
                    if ((marker.`object` as Bundle).getString(COMMUNITY_ID_TAG) != it.community_id ||
                        (marker.`object` as Bundle).getString(LOW_PRICE_TAG) != toTwoDecimalTrimmed(it.low_price)) {
                        true
                    } else {
                        // 保留的标记恢复为普通样式
                        val bundle = marker.`object` as Bundle
                        // Resetting the icon happens as a side effect inside the match predicate.
                        marker.setIcon(fromView(
                            buildMarkerView(
                                bundle.getString(COMMUNITY_NAME_TAG),
                                bundle.getString(LOW_PRICE_TAG),
                                MarkerState.NORMAL)))
                        false
                    }
                })
                removes.add(marker)
        }
        // Each tag leaves the list immediately but stays on the map until its 150 ms shrink ends,
        // when MarkerRemoveListener removes it.
        removes.forEach { marker ->
            this.markers.remove(marker)
            // Set animation
            val animation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f)
                .apply {
                    setInterpolator(LinearInterpolator())
                    setDuration(150)
                }
            marker.setAnimation(animation)
            marker.startAnimation()
            marker.setAnimationListener(MarkerRemoveListener(marker))
        }

        // A room is added when no remaining tag matches its id and price, so a room whose price
        // changed gets a new tag while its old one shrinks away; duplicate rooms in the input each
        // get a tag, because the list only grows after this filter has run.
        val adds = markers.filter { mapRoom ->
            this.markers.all { ((it.`object` as Bundle).getString(COMMUNITY_ID_TAG) != mapRoom.community_id ||
                (it.`object` as Bundle).getString(LOW_PRICE_TAG) != toTwoDecimalTrimmed(mapRoom.low_price)) }
        }
        adds.forEach {
            // Room coordinates are marked BD_09 and converted by getLatLng before use.
            val location = MlgbLatLng(it.lat, it.lng, LatLngType.BD_09).getLatLng()
            // s 添加一个 marker 坐标
            val latLng = LatLng(location[0], location[1])
            val descriptor = fromView(
                buildMarkerView(
                    it.community,
                    toTwoDecimalTrimmed(it.low_price)
                )
            )

            // Bottom-centre anchor puts the tip of the tag on the point.
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .zIndex(markerZIndex)
                .anchor(0.5f, 1.0f)
            this.markers.add(
                map.addMarker(markerOptions).apply {
                    /* Bind information */
                    `object` = Bundle().apply {
                        // These keys are what the matching above, deselectMarker and onMarkerClick
                        // read back.
                        putString(COMMUNITY_ID_TAG, it.community_id)
                        putString(COMMUNITY_TRANS_TAG, it.describe)
                        putString(COMMUNITY_NAME_TAG, it.community)
                        putString(LOW_PRICE_TAG, toTwoDecimalTrimmed(it.low_price))
                        putString("TAG", "")
                    }
                    // Set animation
                    val animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f)
                        .apply {
                            setInterpolator(LinearInterpolator())
                            setDuration(150)
                        }
                    // Grows from zero to full size over 150 ms.
                    setAnimation(animation)
                    startAnimation()
                })
        }
    }

    /**
     * Removes the marker from the map once its scale-out animation ends.
     */
    class MarkerRemoveListener(private val marker: Marker) : Animation.AnimationListener {

        override fun onAnimationStart() {
        }

        override fun onAnimationEnd() {
            marker.remove()
        }
    }

    /**
     * These forwarders must be called from the host's matching lifecycle callbacks for the map
     * view to work.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    fun onDestroy() {
        // Location tools are shut down before the map view is destroyed.
        locationTools.onDestroy()
        map.isMyLocationEnabled = false// 不显示系统小蓝点
        mapView.onDestroy()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onResume() {
        mapView.onResume()
    }

    /**
     * Does nothing when no tag is selected or the selected one has no Bundle.
     */
    fun deselectMarker() {
        selectedMarker ?: return
        selectedMarker!!.`object` ?: return
        val bundle = selectedMarker?.`object` as Bundle
        // Redraws as PRESSED (grey text), not NORMAL, so the tag still shows it was visited.
        selectedMarker?.setIcon(fromView(
            buildMarkerView(
                bundle.getString(COMMUNITY_NAME_TAG),
                bundle.getString(LOW_PRICE_TAG),
                MarkerState.PRESSED)))
        selectedMarker = null
    }

    fun locateCurrentPosition() {
        // Each call replaces the previous listener before starting a new location request.
        locationTools.locationListener = (object : OnLocationListener {

            // 定位失败
            override fun onFailure() {
                // On failure the host is told loading is complete, then a toast is shown.
                callback?.onComplete()
                showToast(activity, R.string.location_failed)
            }

            // 定位成功，回调定位信息
            override fun success(mlgbLatLng: MlgbLatLng, addressInfo: AddressInfo?) {
                val gaodeLocation = mlgbLatLng.getLatLng()
                showCurrentLocation(LatLng(gaodeLocation[0], gaodeLocation[1]))
                callback?.onLocated(MlgbLatLng(gaodeLocation[0], gaodeLocation[1]))
                // After a successful location the camera moves there at a fixed zoom of 13.
                val updatePosition = CameraPosition(
                    LatLng(
                        gaodeLocation[0],
                        gaodeLocation[1]), 13f, 0f, 0f)
                moveCamera(updatePosition)
                if (!locationLoaded) {
                    // 首次定位成功时通知页面
                    locationLoaded = true
                    // Passes the original point, not the converted one that onLocated received.
                    view.showLocation(mlgbLatLng)
                }

                callback?.onComplete()
            }
        })
        locationTools.checkPermissionAndStart(activity)
    }


    /**
     * Returns true to consume taps on tags, and false for null or Bundle-less markers so the map
     * handles them as usual.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        marker ?: return false
        // Tapping the already selected tag is consumed with no callback and no redraw.
        if ((marker == selectedMarker)) {
            return true
        }

        marker.`object` ?: return false

        // The previously selected tag, if any, turns PRESSED and is raised with the next counter
        // value.
        val lastBundle = selectedMarker?.`object` as Bundle?
        lastBundle?.let {
            selectedMarker?.setIcon(fromView(
                buildMarkerView(
                    it.getString(COMMUNITY_NAME_TAG),
                    it.getString(LOW_PRICE_TAG),
                    MarkerState.PRESSED)))
            selectedMarker?.zIndex = zIndexCounter++
        }

        val markerBundle = marker.`object` as Bundle
        // The host is notified before the tapped tag's icon changes.
        callback?.onMarkerSelected(markerBundle.getString(COMMUNITY_ID_TAG),
            markerBundle.getString(COMMUNITY_NAME_TAG),
            markerBundle.getString(COMMUNITY_TRANS_TAG))

        marker.setIcon(fromView(
            buildMarkerView(
                markerBundle.getString(COMMUNITY_NAME_TAG),
                markerBundle.getString(LOW_PRICE_TAG),
                MarkerState.PRESS)))
        // The new selection gets the highest z-index so far, drawing above every earlier
        // selection.
        marker.zIndex = zIndexCounter++
        selectedMarker = marker
        return true
    }

    /**
     * NORMAL is an untouched tag, PRESS the current selection, and PRESSED a tag selected before.
     */
    enum class MarkerState {
        NORMAL,
        PRESS,
        PRESSED
    }

    /**
     * Bundle keys shared by tag creation, matching and icon redraws.
     */
    companion object {

        private const val COMMUNITY_ID_TAG = "COMMUNITY_ID_TAG"

        private const val COMMUNITY_TRANS_TAG = "COMMUNITY_TRANS_TAG"

        private const val COMMUNITY_NAME_TAG = "COMMUNITY_NAME_TAG"

        private const val LOW_PRICE_TAG = "LOW_PRICE_TAG"

    }
}
