package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     desc   : 小区实体类
 * </pre>
 */
@Parcelize
data class CommunityInfo(val id: String, val name: String, val address: String) : Parcelable
