/*
 * Binds the user's sublet rooms into item_sublet rows, filling in text, the cover image, a status
 * badge and a row of action buttons built from each item's oper_list. Tapping a row opens room
 * details only when current_status is 1. Each action button does one of three things: it calls the
 * API through updateSublet (with a confirmation dialog for action 4), opens the one-key sublet
 * screen, or opens the identity screen. API calls are tied to the host activity's
 * lifecycleSubject, and a successful non-refresh update asks the activity to reload its list
 * through refreshList.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.helpers.DateKt.formatYearMonthDaySlash
import app.ui.view.ImageViewKt.loadImage
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.ui.toast.ToastKt.showToast
import app.res.IdRes
import app.system.uAlert
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiException
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ProgressHttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody
import com.velnevia.mlgb.mvp.model.body.RefreshSubletActionBody
import com.velnevia.mlgb.mvp.model.body.UpdateSubletActionBody
import com.velnevia.mlgb.mvp.model.entity.MySubletRoom
import com.velnevia.mlgb.mvp.model.entity.getActionName
import com.velnevia.mlgb.mvp.view.activity.IdentityActivity
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity
import com.velnevia.mlgb.mvp.view.activity.OneKeySubletActivity
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import java.util.Date

class MySubletAdapter(rooms : List<MySubletRoom>, val activity: MySubletActivity) : BaseQuickAdapter<MySubletRoom,
        BaseViewHolder>(R.layout.item_sublet, rooms) {

    /**
     * Resolved from the activity's appComponent on first use rather than during construction.
     */
    private val apiService: ApiService by lazy {
        activity.appComponent.apiService()
    }

    init {
        setOnItemClickListener { adapter, _, index ->
            val room = adapter.data[index] as MySubletRoom
            // Index is the position in adapter.data. Rows with any other status ignore taps.
            if (room.current_status == 1) RoomDetailActivity.start(mContext, room.room_id)
        }
    }

    // Action 5 refreshes the listing; every other action updates it
    private fun updateSublet(action: Int, room: MySubletRoom) {
        if (action != 5) {
            val observable = apiService.updateMySublet(UpdateSubletActionBody(room.sublet_id, action))
            ApiRequest.toSubscribe(observable, object : ProgressHttpObserver<Boolean>(mContext) {
                override fun onSuccess(res: Boolean) {
                    // A false result is treated as a failure and shows the same toast as an error
                    // in onFailure.
                    if (res) {
                        showToast(mContext, "${getActionName(action)}成功")
                        // Only non-refresh actions reload the list after success. A successful
                        // refresh shows a toast but leaves the displayed rows as they are.
                        activity.refreshList()
                    } else {
                        showToast(mContext, "${getActionName(action)}失败")
                    }
                }

                override fun onFailure(err: ApiException) {
                    showToast(mContext, "${getActionName(action)}失败")
                }
            }, activity.lifecycleSubject)
        } else {
            val observable = apiService.refreshMySublet(RefreshSubletActionBody(room.sublet_id))
            ApiRequest.toSubscribe(observable, object : ProgressHttpObserver<Boolean>(mContext) {
                override fun onSuccess(res: Boolean) {
                    if (res) {
                        showToast(mContext, mContext.getString(R.string.refresh_success))
                    } else {
                        showToast(mContext, mContext.getString(R.string.refresh_failed))
                    }
                }

                override fun onFailure(err: ApiException) {
                    showToast(mContext, mContext.getString(R.string.refresh_failed))
                }
            }, activity.lifecycleSubject)
        }
    }

    private fun showActionButtons(room: MySubletRoom, linearLayout: LinearLayout) {
        // Rows are recycled, so buttons from a previously bound item must be cleared first, or
        // buttons would pile up across rebinds.
        linearLayout.removeAllViews()
        // An empty action list leaves the container with no buttons.
        if (room.oper_list.isEmpty()) return
        room.oper_list.forEach { action ->
            val button = TextView(mContext)
            button.text = getActionName(action)
            button.textSize = 12f
            // Padding is 15dp horizontally and 4dp vertically, converted to pixels for the device
            // density by dip.
            button.setPadding(mContext.dip(15), mContext.dip(4), mContext.dip(15),
                    mContext.dip(4))
            button.textColorResource = R.color.black
            button.backgroundResource = R.drawable.shape_white_rect1_border_black
            // Every button, including the first, gets a 12dp start margin, so the row is inset
            // from the container's start edge.
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { marginStart = mContext.dip(12);gravity= Gravity.CENTER }
            button.layoutParams = lp
            button.gravity = Gravity.CENTER
            button.setOnClickListener {
                // Actions 1, 2, 4 and 5 go to the API; 4 asks for confirmation first
                if (listOf(1, 2, 4, 5).contains(action)) {
                    if (action == 4) {
                        // Only the positive button calls updateSublet. Cancelling closes the
                        // dialog without sending any request.
                        mContext.uAlert(R.string.confirm_delete, init = {
                            positiveButton(R.string.sure) {
                                updateSublet(action, room)
                            }
                            negativeButton(R.string.cancel) {}
                        }).show()
                    } else {
                        updateSublet(action, room)
                    }
                } else if (action == 3) {
                    // Action 3 does nothing for rooms whose is_uoko_room is false.
                    if (room.is_uoko_room)
                        OneKeySubletActivity.startActivity(activity, OneKeySubletBody(room.house_id, room.room_id, room.sublet_id))
                } else if (action == 0) {
                    // Any action outside 0 to 5 still gets a labelled button, but clicking it does
                    // nothing.
                    IdentityActivity.start(activity, room.sublet_id)
                }
            }
            linearLayout.addView(button)
        }

    }

    override fun convert(helper: BaseViewHolder, item: MySubletRoom) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_sub_title, item.name ?: "")
                .setText(R.id.tv_describe, formatYearMonthDaySlash(Date(item.publish_time * 1000)))
                .setText(R.id.tv_price, "¥${toTwoDecimalTrimmed(item.price)}")
                .setText(R.id.tv_area, "${item.area}㎡")
        helper.itemView.let {
            // Clearing the drawable when cover is null stops a recycled row from showing the
            // previous item's picture.
            if (item.cover != null) loadImage(it.findViewById<AppCompatImageView>(IdRes.iv_room), item.cover)
            else it.findViewById<AppCompatImageView>(IdRes.iv_room).setImageDrawable(null)
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout stays the same
            // whether or not the badge is shown.
            it.findViewById<TextView>(IdRes.tv_status).visibility = if (item.is_uoko_room) View.VISIBLE else View.INVISIBLE
            // Buttons are rebuilt on every bind, so they always reflect the current item's
            // oper_list.
            showActionButtons(item, it.findViewById(IdRes.ll_actions) as LinearLayout)
        }
    }
}
