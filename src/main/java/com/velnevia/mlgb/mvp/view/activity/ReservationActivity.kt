/*
 * Shows the user's reservations in a pull-to-refresh list. initData injects presenter through
 * Dagger, and initListeners binds the adapter and makes each refresh call
 * presenter.loadReservations. initAutoDispose starts the first refresh. The presenter reports back
 * through showReservations or showEmptyView, and both stop the refresh indicator. presenter is
 * lateinit, so it must be injected before a refresh reaches loadReservations.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.toast.ToastKt.showToast
import app.di.component.ReservationActivityComponent as DaggerReservationActivityComponent
import app.di.ReservationViewHolder as ReservationModule
import app.ui.view2.ReservationView
import app.presenter.ReservationPresenter
import com.velnevia.library.utils.MapNavigator
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.model.entity.Reservation
import com.velnevia.mlgb.mvp.view.adapter.ReservationInfoAdapter
import com.velnevia.mlgb.mvp.view.view.MapChoicePopup
import kotlinx.android.synthetic.main.activity_my_reservation.*
import org.jetbrains.anko.textResource
import javax.inject.Inject

class ReservationActivity : BaseActivity(), ReservationView {

    @Inject
    lateinit var presenter: ReservationPresenter

    val reservations: MutableList<Reservation> by lazy { mutableListOf<Reservation>() }
    val adapter: ReservationInfoAdapter by lazy {
        // The adapter's navigate callback hands the coordinates and destination name to
        // showMapChooser.
        ReservationInfoAdapter(reservations, object : ReservationInfoAdapter.NavigateListener {
            override fun onNavigate(lat: Double, lng: Double, dName: String) {
                showMapChooser(MlgbLatLng(lat, lng), dName)
            }
        }).also {
            // A tapped item is cast to Reservation, and it opens RoomDetailActivity only when
            // room_id is not null.
            it.setOnItemClickListener { adapter, _, position ->
                val r = adapter.data[position] as Reservation
                r.room_id?.apply {
                    RoomDetailActivity.start(this@ReservationActivity, this)
                }
            }
        }
    }

    /**
     * Assigned on each showMapChooser call before it is read.
     */
    private lateinit var maps: List<String>

    override fun getLayoutId(): Int = R.layout.activity_my_reservation

    override fun initData() {
        super.initData()
        DaggerReservationActivityComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .reservationModule(ReservationModule(this))
                .build()
                .inject(this)
    }

    private fun showMapChooser(location: MlgbLatLng, title: String) {
        maps = MapNavigator.INSTANCE.getAvailableMaps(this)
        // With no map app installed a toast is shown instead of the chooser.
        if (maps.isEmpty()) {
            showToast(this, getString(R.string.tips_install_map_app))
        } else {
            // The popup is anchored to the bottom of root_view with no offset.
            MapChoicePopup(this, location, title, maps)
                .showAtLocation(root_view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Called by both presenter callbacks, so the refresh indicator and load-more stop whatever the
     * result; 0 means no delay.
     */
    private fun finishRefresh() {
        swipe_refresh.finishRefresh(0)
        adapter.loadMoreComplete()
    }

    override fun showEmptyView() {
        // errorView here differs from the emptyView that showReservations sets for an empty
        // result.
        adapter.emptyView = errorView
        finishRefresh()
    }

    override fun showReservations(data: MutableList<Reservation>) {
        finishRefresh()
        // An empty result turns off load-more and sets the empty view. setNewData replaces the
        // list in both cases.
        if (data.isEmpty()) {
            adapter.setNewData(data)
            adapter.setEnableLoadMore(false)
            adapter.emptyView = emptyView
        } else {
            adapter.setNewData(data)
        }
    }

    override fun initListeners() {
        super.initListeners()
        tv_title.textResource = R.string.my_reservation
        adapter.bindToRecyclerView(rcy_reservation)
        rcy_reservation.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        iv_back.setOnClickListener { finish() }
        swipe_refresh.setOnRefreshListener {
            presenter.loadReservations()
        }
        setDescription(R.string.no_reservation)
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        // Starts the first load with no delay, once the activity is set up.
        swipe_refresh.autoRefresh(0)
    }
}
