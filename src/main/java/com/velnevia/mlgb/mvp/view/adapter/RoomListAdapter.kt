/*
 * Shows a mixed list of RoomData entries, each carrying one payload chosen by its itemType: a
 * room, a sublet, a story, a guider or a recommend header. The init block maps each type code to a
 * layout and installs one item-click handler that opens the matching screen. convert fills the row
 * from the same type's payload. Both dispatch on the type code, so a new type needs a layout
 * registration, a convert branch and, if it is clickable, a click branch. The filter and the
 * traffic flag are captured at construction and used only by the click handler.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.helpers.NumberKt.toTwoDecimalTrimmed
import app.helpers.DateKt.formatDateDashed
import app.system.ItemTagUtilsKt.addItemTags
import app.system.ImageLoadUtilsKt.loadAvatarImage
import app.system.ImageLoadUtilsKt.loadRoomImage
import app.ui.view.ImageViewKt.loadImage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.library.utils.iamgeloader.ImageOptions
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.library.view.FlowViewGroup
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.RoomData
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean
import com.velnevia.mlgb.mvp.view.activity.GuiderActivity
import com.velnevia.mlgb.mvp.view.activity.RoomDetailActivity
import com.velnevia.mlgb.mvp.view.activity.StoryRoomListActivity
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import java.util.Date

class RoomListAdapter(
    ctx: Context,
    rooms: ArrayList<RoomData>,
    roomListFilter: RoomListFilterBean,
    reportTraffic: Boolean
) : BaseMultiItemQuickAdapter<RoomData, BaseViewHolder>(rooms) {
    private var context: Context = ctx
    /**
     * Built lazily once and reused for room covers and story editor avatars; sublet covers and
     * guider backgrounds go through other loaders.
     */
    private val imageLoader: ImageOptions by lazy {
        RequestBuilder.create().apply {
            placeholder(R.drawable.loading_room)
            setScaleType(RequestBuilder.ScaleType.CENTER_CROP)
            error(R.drawable.loading_room)
        }.options
    }

    init {
        // item types: 0 room, 3 sublet, 4 recommend header, 1 story, 2 guider
        addItemType(0, R.layout.adapter_room_list)
        addItemType(3, R.layout.adapter_room_list_sublet)
        addItemType(4, R.layout.header_roomlist_recommend)
        addItemType(1, R.layout.adapter_story_list)
        addItemType(2, R.layout.adapter_guider_list)
        // Type 4 has no branch below, so tapping the recommend header does nothing.
        setOnItemClickListener { _, _, position ->
            val data = getItem(position) as RoomData
            when (data.itemType) {
                0 -> {
                    // data.room is passed even when it is null. The traffic event is sent only for
                    // plain rooms, and only when the adapter was built with reportTraffic true.
                    RoomDetailActivity.start(context, room = data.room)
                    if (reportTraffic) {
                        TrafficLogUtils.reportInfo(
                            mContext,
                            LogDataInfoBuilder().buildEventId("CA003-NearHouseList-click")
                                .buildEventType("click")
                                .build()
                        )
                    }
                }
                3 ->
                    RoomDetailActivity.start(context, room = data.sublet)
                1 -> {
                    // A story row without a story object ignores the tap rather than reaching the
                    // non-null assertion.
                    if (data.story != null) {
                        StoryRoomListActivity.start(context, data.story!!)
                    }
                }
                // The guider screen receives the filter given to the constructor, not anything
                // taken from the tapped item.
                2 -> GuiderActivity.launch(context, roomListFilter)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: RoomData) {
        // The holder's view type comes from the item's itemType through the layouts registered in
        // init, so these branches mirror the click dispatch.
        when (helper.itemViewType) {
            0 -> {
                // Nothing in the row is bound when room is null.
                item.room?.let {
                    helper
                        .setText(R.id.tv_title, it.title)
                        .setText(R.id.tv_sub_title, it.subTitle)
                        .setText(R.id.tv_describe, it.describe)
                        .setText(R.id.tv_price, "¥${toTwoDecimalTrimmed(it.price)}")
                        .setText(R.id.tv_area, "${it.area}㎡")

                    // Both conditions are needed because check_in is dereferenced with !! only
                    // inside the true branch.
                    val isPre = it.is_pre == true && it.check_in != null

                    if (isPre) {
                        // check_in is taken as seconds; multiplying by 1000 gives the milliseconds
                        // Date expects, so 86400 becomes 86,400,000.
                        val check_in = "预计${formatDateDashed(Date((it.check_in)!! * 1000))}可入住"
                        helper.setText(R.id.tv_check_in_time, check_in)
                    } else {
                        // Setting null clears the check-in text that a previously bound room may
                        // have left in this recycled view.
                        helper.setText(R.id.tv_check_in_time, null)
                    }
                    // With no cover, the image is cleared so the recycled view does not keep
                    // another room's picture.
                    it.cover?.let {
                        loadImage(helper.getView<ImageView>(R.id.iv_room),
                            it, imageLoader)
                    } ?: helper.getView<ImageView>(R.id.iv_room).setImageDrawable(null)

                    val tags = helper.getView<FlowViewGroup>(R.id.ll_tags)
                    addItemTags(tags, it.tags, context, it.is_self_support, null, false)

                    it.setAvatarsLayout(mContext, helper.getView(R.id.ll_avatars))

                    // The play icon appears only when both the video URL and its cover are
                    // non-empty; null counts as empty.
                    helper.setVisible(
                        R.id.iv_video,
                        !it.video_url.isNullOrEmpty() && !it.video_cover.isNullOrEmpty()
                    )

                    // The nullable flags are compared with true, so null counts as false, and both
                    // must be true for the icon to show.
                    helper.setVisible(
                        R.id.iv_short_rental,
                        it.is_short_rental == true && it.is_self_support == true
                    )
                }
            }
            3 -> {
                item.sublet?.let {
                    helper.setText(R.id.tv_title, it.title)
                        .setText(R.id.tv_sub_title, it.subTitle)
                        .setText(R.id.tv_describe, it.declaration)
                        .setText(R.id.tv_price, "¥${toTwoDecimalTrimmed(it.price)}")
                        .setText(R.id.tv_area, "${it.area}㎡")
                        .setText(
                            R.id.tv_subletnant, mContext.getString(
                                if (it.is_uoko_room == true)
                                    R.string.subletnant
                                else
                                    R.string.subletnant_no_point
                            ))
                    val tv_uoko = helper.getView<TextView>(R.id.tv_uoko)
                    // A null flag is treated as false and hides the badge.
                    tv_uoko.isVisible = it.is_uoko_room ?: false
                    if (it.cover != null) {
                        loadRoomImage(helper.getView<ImageView>(R.id.iv_room), it.cover)
                    } else {
                        helper.getView<ImageView>(R.id.iv_room).setImageDrawable(null)
                    }
                    loadAvatarImage(helper.getView<ImageView>(R.id.iv_avatar), "${it.avatar}")
                    helper.setVisible(
                        R.id.iv_video,
                        !it.video_url.isNullOrEmpty() && !it.video_cover.isNullOrEmpty()
                    )
                }
            }
            1 -> {
                item.story?.let {
                    helper.setText(R.id.tv_name, "${it.editor_nickname} · ")
                        .setText(R.id.tv_user_describe, it.editor_summary)
                        .setText(R.id.tv_content, it.content)
                        .setText(R.id.tv_home_address, it.home_address)
                        .setText(R.id.tv_like, "${it.like} 赞一下")
                        .setImageResource(
                            R.id.iv_like,
                            if (it.is_like) R.drawable.favorite_icon_full else R.drawable.favorite_icon
                        )
                        .addOnClickListener(R.id.iv_like)
                        .addOnClickListener(R.id.tv_like)
                    if (it.editor_avatar != null) {
                        loadImage(helper.getView<ImageView>(R.id.iv_user),
                                it.editor_avatar, imageLoader)
                    } else {
                        helper.getView<ImageView>(R.id.iv_user).setImageDrawable(null)
                    }
                }
            }
            2 -> {
                item.guider?.let {
                    helper.setText(R.id.tv_display, it.desc)
                        .setText(R.id.tv_click_display, it.click_display)
                    // The guider background is loaded without imageLoader's options, so it gets no
                    // placeholder or error drawable from them.
                    loadImage(helper.getView<ImageView>(R.id.iv_guider), it.background)
                }
            }
        }
    }
}
