/*
 * Binds each Reservation into an item_reservation row showing room name, price, cover, planned
 * time, address and a rented or status badge. Navigation taps pass the reservation's coordinates
 * and a label to the optional NavigateListener. Contact taps open a confirmation dialog, which
 * requests CALL_PHONE before dialing the steward's number. The listener classes hold the adapter
 * itself, so they read its listener and context when clicked rather than when bound.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.helpers.DateKt.formatYearMonthDayCn
import app.ui.toast.ToastKt.showToast
import app.ui.view.ImageViewKt.loadImage
import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import app.system.uAlert
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.library.utils.iamgeloader.ImageOptions
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.Reservation
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.item_reservation.view.*
import java.util.Date

/**
 * Reservation Info Adapter
 */
class ReservationInfoAdapter(data: MutableList<Reservation>, private var listener: NavigateListener?)
    : BaseQuickAdapter<Reservation, BaseViewHolder>(R.layout.item_reservation, data) {
    /**
     * Built lazily once per adapter and shared by every cover load; the same drawable shows while
     * loading and on failure.
     */
    private val imageLoader: ImageOptions by lazy {
        RequestBuilder.create().apply {
            placeholder(R.drawable.loading_room)
            setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
            error(R.drawable.loading_room)
        }.options
    }


    /**
     * Implemented by the host, which receives the target's coordinates and a display name.
     */
    interface NavigateListener {
        fun onNavigate(lat: Double, lng: Double, name: String)
    }

    /**
     * Suppresses the MissingPermission lint check, since the call intent is started only after the
     * runtime CALL_PHONE request reports a grant.
     */
    @SuppressLint("MissingPermission")
    override fun convert(helper: BaseViewHolder, item: Reservation) {
        helper.itemView.run {
            this.tv_title.text = item.room_name
            this.tv_price.text = "¥" + item.price
            loadImage(this.iv_cover, item.room_image, imageLoader)
            // plan_time goes straight into Date, so it is read as epoch milliseconds.
            this.tv_time.text = this.context.getString(R.string.reservation_time, formatYearMonthDayCn(Date(item.plan_time)))
            this.tv_location.text = this.context.getString(R.string.reservation_location, item.address)

            // Rows are recycled, so every visibility below is set both ways to clear whatever a
            // previous reservation left.
            this.tv_price.isVisible = !item.is_rented

            if (item.is_rented) {
                this.tv_status.isVisible = false
                this.tv_rented.isVisible = true
            } else {
                this.tv_status.isVisible = true
                this.tv_rented.isVisible = false
                // State 4 shows the ended text; every other value, including unknown ones, shows
                // the in-progress text.
                this.tv_status.setText(when (item.state) {
                    4 -> R.string.has_ended
                    else -> R.string.in_single
                })
            }

            this.btn_navigation.setOnClickListener {
                listener?.run {
                    // The label falls back from address to name to an empty string, so onNavigate
                    // always gets a non-null String.
                    this.onNavigate(item.lat, item.lng, item.address ?: item.name ?: "")
                }
            }
            if (item.steward_phone.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
                // between reservations with and without a phone.
                this.btn_contact.visibility = View.INVISIBLE
            } else {
                this.btn_contact.visibility = View.VISIBLE
                this.btn_contact.setOnClickListener(ContactClickListener(this, this@ReservationInfoAdapter, item))
                this.btn_navigation.setOnClickListener(NavigateClickListener(this, this@ReservationInfoAdapter, item))
            }
        }
    }

    internal class NavigateClickListener(
            private val itemView: View,
            private val adapter: ReservationInfoAdapter,
            private val reservation: Reservation
    ) : View.OnClickListener {

        override fun onClick(p0: View) {
            // Reads adapter.listener on each click, so a listener replaced after binding is still
            // used; nothing happens while it is null.
            adapter.listener?.run {
                this.onNavigate(reservation.lat, reservation.lng, reservation.address ?: reservation.name ?: "")
            }
        }
    }

    internal class ContactClickListener(
            private val itemView: View,
            private val adapter: ReservationInfoAdapter,
            private val reservation: Reservation
    ) : View.OnClickListener {
        override fun onClick(p0: View) {
            // The permission request needs mContext to be a FragmentActivity; with any other
            // context the cast throws once the user confirms.
            adapter.mContext.uAlert(R.string.contact_sure) {
                positiveButton(R.string.sure) {
                    val per = LocationPermissionRequest(adapter.mContext as FragmentActivity)
                    per.request(android.Manifest.permission.CALL_PHONE).subscribe(Consumer {
                        // it is the CALL_PHONE grant result: a grant dials, a denial shows a toast
                        // instead.
                        if (it) {
                            adapter.mContext.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:${reservation.steward_phone}")))
                        } else {
                            showToast(adapter.mContext, "没有拨打电话的权限")
                        }
                    })
                }

                negativeButton(R.string.cancel, DialogDismissHandler.INSTANCE)
            }.show()
        }
    }
}
