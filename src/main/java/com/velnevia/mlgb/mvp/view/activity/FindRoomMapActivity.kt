/*
 * Drives a map screen for finding rooms: map markers, a dimmed bottom-sheet room list, a sliding
 * distance panel, and buttons that open budget, filter and search screens. User actions call into
 * the injected presenter (mapSearch, getRooms, showAddress), and the presenter answers through the
 * RoomMapView overrides here (showMapRooms, showRoomList, showMapAddress, showTitle and the rest).
 * The presenter's filter object is shared state: the distance slider writes into it, and the
 * budget and filter screens receive it as an extra. Injection in initData has to happen before any
 * listener touches the lateinit presenter or locationTools. The action buttons stay disabled until
 * the first batch of markers arrives.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.CameraPosition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.view.clicks
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.view.adapter.MapRoomListAdapter
import com.velnevia.mlgb.mvp.view.view.CustomLoadMoreView
import com.velnevia.mlgb.mvp.view.view.DividerItemDecoration
import com.velnevia.mlgb.mvp.view.view.MapMarkerController
import com.velnevia.mlgb.mvp.view.view.RangeSliderView
import com.velnevia.mlgb.tools.LocationTools
import com.velnevia.mlgb.tools.location.AddressInfo
import app.helpers.DrawableKt.tintDrawable
import app.di.component.FindRoomMapInjector
import app.di.module.FindRoomMapModule
import app.ui.view2.RoomMapView
import app.presenter.FindRoomMapPresenter
import kotlinx.android.synthetic.main.activity_find_room_map.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@Suppress("DEPRECATION")
class FindRoomMapActivity : BaseActivity(), RoomMapView {
    @Inject
    lateinit var presenter: FindRoomMapPresenter
    @Inject
    lateinit var locationTools: LocationTools

    /**
     * Indexed by the distance slider's position, so index 2 (the initial index) maps to 2.0 in
     * presenter.filter.near_distance.
     */
    private val distances = doubleArrayOf(0.5, 1.0, 2.0, 3.0, 5.0)

    override fun initData() {
        super.initData()
        // Fills both @Inject fields, with the module bound to this activity as the view.
        FindRoomMapInjector.builder()
                .setAppComponent(MlgbApplication.appComponent)
                .setModule(FindRoomMapModule(this))
                .build().inject(this)
    }

    /**
     * Lazy so the synthetic container_bottom view is looked up only after the layout exists.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(container_bottom)
    }

    /**
     * Defaults to true when the extra is absent; it decides whether the locate button is shown and
     * is handed to initMap.
     */
    private val resetLocation by lazy {
        intent.getBooleanExtra("reset_location", true)
    }

    /**
     * Null when the caller sent no starting address; otherwise it gives the initial map point and
     * is forwarded to the search screen.
     */
    private val mapLocation by lazy {
        if (intent.hasExtra("map_location")) {
            intent.getParcelableExtra<AddressInfo>("map_location")
        } else null
    }
    /**
     * Built on first use, which comes from onCreate after super.onCreate, so map_view must already
     * be inflated by then. Camera movement greys out the find tag and camera-finish or completion
     * restores it, so a search is offered only on a settled map.
     */
    private val mapMarkerController by lazy {
        MapMarkerController(map_view, this, locationTools).apply {
            callback = object : MapMarkerController.MapCallback {
                override fun onLocated(location: MlgbLatLng) {
                    presenter.showAddress(location)
                }

                override fun onMarkerSelected(community: String?, trans: String?, region: String?) {
                    hideDistance()
                    // Passing true makes showRoomList replace the list rather than append to it.
                    presenter.getRooms(community, trans, region, true)
                }

                override fun onCameraChange(position: CameraPosition?) {
                    updateFindTagState(false)
                }

                override fun onCameraChangeFinish(position: CameraPosition?) {
                    updateFindTagState(true)
                }

                override fun onComplete() {
                    updateFindTagState(true)
                }

                override fun onMapLoaded() {

                }
            }
        }
    }

    private val distanceInAnimation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.distance_dialog_in).apply {
            interpolator = DecelerateInterpolator()
            duration = 300
        }
    }
    /**
     * The listener makes the panel INVISIBLE only when the exit animation ends; hideDistance never
     * changes visibility itself.
     */
    private val distanceOutAnimation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.distance_dialog_out).apply {
            interpolator = DecelerateInterpolator()
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    container_distance.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
        }
    }

    /**
     * Skips setState when the sheet is already hidden, so repeated hide calls from many handlers
     * cost nothing.
     */
    private fun hideBottomSheet() {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The dim background fades in with the slide, reaching 0.5 alpha when fully expanded;
            // for example an offset of 0.4 gives 0.2.
            bg_container.alpha = 0.5f * slideOffset
            // The background catches taps only when fully expanded, so otherwise it does not block
            // the map.
            bg_container.isClickable = slideOffset == 1.0f
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Keeps the map in step with the sheet: closing the list clears the selected
                // marker.
                mapMarkerController.deselectMarker()
            }
        }
    }

    private fun showDistance() {
        // Needs no animation attached to the panel, so taps during an animation are ignored; the
        // arrow icon is flipped to 180 degrees while the panel is open.
        if (container_distance.visibility != View.VISIBLE && container_distance.animation == null) {
            iv_distance.rotation = 180f
            container_distance.apply {
                clearAnimation()
                startAnimation(distanceInAnimation)
                visibility = View.VISIBLE
            }
        }
    }

    fun hideDistance() {
        // Runs only from the VISIBLE state. Visibility changes later, in the exit animation's end
        // listener.
        if (container_distance.visibility == View.VISIBLE && container_distance.animation == null) {
            iv_distance.rotation = 0f
            container_distance.apply {
                clearAnimation()
                startAnimation(distanceOutAnimation)
            }
        }
    }

    private fun updateFindTagState(enabled: Boolean) {
        // The half alpha is the visual cue that the find tag is disabled while the camera moves.
        tv_find_tag.alpha = if (enabled) 1.0f else 0.5f
        tv_find_tag.isEnabled = enabled
    }

    private fun setupBottomSheet() {
        bg_container.setOnClickListener {
            hideBottomSheet()
        }
        // Stays unclickable until onSlide sees a full expansion.
        bg_container.isClickable = false
        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        super.initListeners()
        // Actions remain disabled until showMapRooms delivers the first markers.
        setActionsEnabled(false)
        iv_location_button.visibility = if (resetLocation) View.VISIBLE else View.GONE
        // throttleFirst lets the first click through and drops further clicks for 1000 ms, which
        // stops double taps from starting repeat locates.
        iv_location_button.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                hideDistance()
                hideBottomSheet()
                mapMarkerController.locateCurrentPosition()
                updateFindTagState(false)
            }
        tv_find_tag.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                hideBottomSheet()
                hideDistance()
                // Searches around the point currently at the map centre.
                showLocation(mapMarkerController.getCenter())
            }
        iv_back.setOnClickListener { finish() }
        bt_budget.setOnClickListener {
            hideDistance()
            hideBottomSheet()
            // Request codes 4, 5 and 6 go to the budget, filter and search screens.
            // onActivityResult does not pass the code on, so the presenter tells results apart
            // from the returned data alone.
            startActivityForResult(Intent(this, BudgetActivity::class.java)
                .putExtra("filter_data", presenter.filter)
                .putExtra("need_num", false), 4)
        }
        bt_filter.setOnClickListener {
            hideDistance()
            hideBottomSheet()
            startActivityForResult(Intent(this, FilterActivity::class.java)
                .putExtra("filter_data", presenter.filter), 5)
        }
        tv_search.setOnClickListener {
            hideDistance()
            hideBottomSheet()
            startActivityForResult(
                Intent(this, MapSearchActivity::class.java)
                    .putExtra("map_location", mapLocation),
                6
            )
        }
        tv_distance.setOnClickListener {
            if (container_distance.visibility == View.VISIBLE) {
                hideDistance()
            } else {
                showDistance()
            }
        }
        iv_distance.setOnClickListener {
            // The arrow icon forwards to the label so both share one toggle.
            tv_distance.performClick()
        }
        slide_rab.setOnSlideListener(object : RangeSliderView.OnSlideListener {
            // Writes the chosen distance into the shared filter before searching; mapSearch(null)
            // leaves the choice of search point to the presenter.
            override fun onSlide(index: Int, label: String) {
                hideBottomSheet()
                presenter.filter.near_distance = distances[index]
                tv_distance.text = label
                presenter.mapSearch(null)
            }
        })
        // Selects index 2, which is 2.0 in distances.
        slide_rab.setInitialIndex(2)
        rv_rooms.layoutManager = LinearLayoutManager(this)
        rv_rooms.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                dip(20)
            )
        )
        setupBottomSheet()
        // A tap on the map closes the room list, while any touch closes the distance panel.
        mapMarkerController.map.setOnMapClickListener {
            hideBottomSheet()
        }
        mapMarkerController.map.setOnMapTouchListener {
            hideDistance()
        }
        // Passes the optional starting point and resetLocation so the controller can choose
        // between that point and the current position.
        mapMarkerController.initMap(mapLocation?.mlgbLatLng, resetLocation)
        hideBottomSheet()
    }

    override fun isFitsSystemWindows() = false

    override fun getLayoutId() = R.layout.activity_find_room_map

    /**
     * Looks up the address for the point and searches rooms around it, so the search bar and
     * markers both reflect the same location.
     */
    override fun showLocation(latLng: MlgbLatLng) {
        hideBottomSheet()
        presenter.showAddress(latLng)
        presenter.mapSearch(latLng)
    }

    /**
     * A reset call replaces the list, for example after a marker is chosen. A non-reset call
     * appends a further page and assumes an earlier reset call already created the adapter.
     */
    override fun showRoomList(rooms: RoomListBean, community: String?, trans: String?, reset: Boolean) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        if (reset) {
            // On the first reset the sheet becomes visible and is sized to the map height minus 50
            // dp, which leaves a strip of map above it when expanded.
            if (container_bottom.visibility != View.VISIBLE) {
                val layoutParams = container_bottom.layoutParams
                container_bottom.visibility = View.VISIBLE
                layoutParams.height = map_view.height - dip(50)
                container_bottom.layoutParams = layoutParams
            }
            tv_community.text = community ?: ""
            tv_trans.text = trans ?: ""
            // The adapter is created once with its click and load-more handlers; later resets only
            // swap its data.
            if (rv_rooms.adapter == null) {
                val adapter = MapRoomListAdapter(this, rooms.data).apply {
                    setLoadMoreView(CustomLoadMoreView())
                    setOnItemClickListener { adapter, _, position ->
                        startActivity(Intent(this@FindRoomMapActivity, RoomDetailActivity::class.java)
                            .putExtra("room_id", (adapter.data[position] as RoomData).room?.id))
                    }
                    setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                        override fun onLoadMoreRequested() {
                            // Null arguments with false ask the presenter for the next page of the
                            // current selection, so the result is appended.
                            presenter.getRooms(null, null, null, false)
                        }
                    }, rv_rooms)
                }
                rv_rooms.adapter = adapter
            } else {
                (rv_rooms.adapter as MapRoomListAdapter).setNewData(rooms.data)
            }
        } else {
            (rv_rooms.adapter as MapRoomListAdapter).addData(rooms.data)
        }
        (rv_rooms.adapter as MapRoomListAdapter).apply {
            // Ends the loading state; an empty page marks the end so no more load-more requests
            // fire.
            loadMoreComplete()
            if (rooms.data.isEmpty()) {
                loadMoreEnd()
            }
        }
    }

    override fun showMapRooms(markers: List<MapRoom>, latLng: MlgbLatLng, distance: Double?) {
        // Arriving markers are the signal that a search worked, so the action buttons are enabled
        // here.
        mapMarkerController.updateMarkers(markers, latLng, distance)
        setActionsEnabled(true)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            val drawable = ContextCompat.getDrawable(this, R.drawable.point)
            drawable?.run {
                // Explicit bounds are needed because setCompoundDrawables draws nothing for a
                // drawable without bounds. The width comes from intrinsicWidth and the height from
                // minimumHeight.
                setBounds(0, 0, drawable.intrinsicWidth, drawable.minimumHeight)
                bt_filter.setCompoundDrawables(null, null, this, null)
            }
        } else {
            bt_filter.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun showMessage(message: String?) {
        // A null or empty message falls back to the default search hint.
        if (message.isNullOrEmpty()) {
            tv_search.text = getString(R.string.map_search_default)
        } else {
            tv_search.text = message
        }
    }

    override fun showTitle(title: String?) {
        // With no title the budget button shows its default grey look; a title switches it to the
        // white-on-yellow style.
        if (title == null) {
            bt_budget.textColor = ContextCompat.getColor(this, R.color.gray_175)
            bt_budget.text = resources.getString(R.string.my_budget)
            bt_budget.background = ContextCompat.getDrawable(this, R.drawable.btn_shadow2)
        } else {
            bt_budget.textColor = ContextCompat.getColor(this, R.color.white)
            bt_budget.background = ContextCompat.getDrawable(this, R.drawable.btn_yellow_shadow)
            bt_budget.text = title
        }
    }

    override fun showMapAddress(address: String?) {
        // Null and empty mean different things: null restores the default hint, while an empty
        // address shows fixed placeholder text.
        if (address == null) {
            tv_search.text = getString(R.string.map_search_default)
        } else {
            if (address.isEmpty()) {
                tv_search.text = "地址未知"
            } else {
                tv_search.text = address
            }
        }
    }

    /**
     * Disabling also resets the search text to the default hint. In both states the distance icon
     * is re-tinted to match the text colour.
     */
    fun setActionsEnabled(enabled: Boolean) {
        if (enabled) {
            tv_distance.isClickable = true
            bt_filter.isClickable = true
            bt_budget.isClickable = true
            iv_distance.isClickable = true
            tv_distance.textColorResource = R.color.black
            bt_filter.textColorResource = R.color.black
            bt_budget.textColorResource = R.color.black
        } else {
            tv_search.text = getString(R.string.map_search_default)
            tv_distance.isClickable = false
            bt_filter.isClickable = false
            bt_budget.isClickable = false
            iv_distance.isClickable = false
            tv_distance.textColorResource = R.color.gray_d1
            bt_filter.textColorResource = R.color.gray_d1
            bt_budget.textColorResource = R.color.gray_d1
        }
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_distance_select)
        drawable?.let {
            val colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(this, if (!enabled) R.color.gray_d1 else R.color.black))
            tintDrawable(it, colorStateList)
        }
        iv_distance.setImageDrawable(drawable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the presenter whatever its request code or result code.
        presenter.handleResult(data, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view needs the activity lifecycle forwarded to it; this call also creates the
        // lazy controller.
        mapMarkerController.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map state is saved before super, so it lands in the same bundle that onCreate passes
        // back.
        mapMarkerController.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map is torn down before the activity's own destruction.
        mapMarkerController.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mapMarkerController.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapMarkerController.onPause()
    }

    override fun onBackPressed() {
        // Back closes an open room list first and leaves the screen only when the list is hidden.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            super.onBackPressed()
        }
    }
}
