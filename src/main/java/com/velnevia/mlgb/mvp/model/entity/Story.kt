package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A tenant story shown in room lists; param is the room query of the rooms it links to.
 */
@Parcelize
data class Story(
        val id: Int,
        val title: String?,
        val content: String?,
        val home_address: String?,
        val editor_nickname: String?,
        val editor_summary: String?,
        val editor_avatar: String?,
        var like: Int?,
        var is_like: Boolean,
        val param: RoomListFilterBean?
) : Parcelable
