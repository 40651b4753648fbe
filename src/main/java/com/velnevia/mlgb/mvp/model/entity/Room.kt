/*
 * Room is a serializable data class holding one rental listing's location, price, layout and
 * roommate fields, plus derived display text and a view builder. The describe and subTitle getters
 * compute label text from these fields on each read. setAvatarsLayout fills a caller-supplied
 * LinearLayout with roommate avatar images built by getImageView, followed by a roommate-count
 * label.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.system.ImageLoadUtilsKt.loadAvatarImage
import com.velnevia.mlgb.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import java.io.Serializable

/**
 * Room 数据模型
 */
data class Room(
    val house_id: String,
    val brand_id: Int,
    val lat: Double,
    val lng: Double,
    var id: String,
    var city_id: Int,
    var city: String,
    var district_id: Int,
    var district: String,
    var sub_district_id: Int,
    var sub_district: String,
    var community_id: String,
    var community: String,
    var brand: String,
    var name: String?,
    var title: String,
    var transits: List<String>? = null,
    var commuting: List<String>? = null,
    var original_price: Double,
    var price: Double,
    var state: Int,
    var area: Int,
    var bedrooms: Int,
    var tags: List<String>,
    var roommate_avatars: List<String>?,
    var property_type: Int,
    var check_in: Long?,
    var total_floor: Int,
    var floor: String,
    var cover: String?,
    var share_url: String,
    var avatar: String?,
    var declaration: String?,
    var nick_name: String?,
    var video_url: String?,
    var video_cover: String?,
    var is_uoko_room: Boolean?,
    var is_pre: Boolean?,
    var is_self_support: Boolean?,
    var is_short_rental: Boolean?
) : Serializable {
    // 优先取通勤信息，其次取交通信息
    val describe: String get() {
        // An empty commuting list is treated like null, so transits is used as the fallback; if
        // both are null or empty, the result is an empty string.
        return if (!commuting.isNullOrEmpty()) {
            commuting!![0]
        } else {
            if (transits.isNullOrEmpty()) "" else transits!![0]
        }
    }

    // 室友头像及人数布局
    fun setAvatarsLayout(context: Context, linearLayout: LinearLayout) {
        // Clearing the layout first means calling this again on the same layout does not add a
        // second set of views.
        linearLayout.removeAllViews()

        // With no avatars the layout stays empty, and no count label is added either.
        if (roommate_avatars.isNullOrEmpty()) {
            return
        }

        // 最多显示 5 张，超过 5 人时第 5 张为“更多”
        val maxCount = if (roommate_avatars!!.size > 5) 4 else roommate_avatars!!.size - 1
        for (index in 0..maxCount) {
            val avatarUrl = roommate_avatars!![index]
            val imageView = getImageView(context)
            if (index < 4 || roommate_avatars!!.size == 5) {
                loadAvatarImage(imageView, avatarUrl)
                linearLayout.addView(imageView)
            } else if (index == 4 && roommate_avatars!!.size > 5) {
                // This slot only gets the drawable as background, and the URL at index 4 is never
                // loaded.
                imageView.background = ContextCompat.getDrawable(context, R.drawable.avatar_more)
                linearLayout.addView(imageView)
            }
        }

        val textView = TextView(context).apply {
            // The label shows the full list size, even when only five icons are visible.
            text = "室友${roommate_avatars?.size}人"
            textSize = 12F
            textColor = ContextCompat.getColor(context, R.color.gray_175)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = context.dip(4)
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER
        }
        linearLayout.addView(textView)
    }

    /**
     * Each avatar view is 20x20 dp, with a 4 dp end margin and centred gravity.
     */
    private fun getImageView(context: Context): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(context.dip(20), context.dip(20)).apply {
                marginEnd = context.dip(4)
                gravity = Gravity.CENTER
            }
        }
    }

    val subTitle: String get() {
        // For example, 2 bedrooms with the name "A" give "2室-A房间", while a null name gives "2室".
        return "${bedrooms}室" + (if (name == null) "" else "-${name}房间")
    }
}
