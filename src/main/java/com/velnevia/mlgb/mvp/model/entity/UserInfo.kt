package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 用户信息: the signed-in user (v1/user) or another user (a scrip's author, a follower).
 * birthday is in seconds; last_set_nickname_time is null until the user has chosen a nickname.
 */
@Parcelize
data class UserInfo(
    val id: String?,
    var nickname: String?,
    var avatar: String?,
    val phone: String?,
    val gender: Int,
    val birthday: Long?,
    val job: String?,
    val summary: String?,
    val follower_count: Int,
    val following_count: Int,
    var is_following: Boolean?,
    val is_tenant: Boolean?,
    val idCard_status: Int,
    var story_tags: MutableList<String>?,
    var last_set_nickname_time: String?
) : Parcelable
