/*
 * Holds one room's address, area, city, community, house and rent fields as immutable non-null
 * values that can be put in a Bundle.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the constructor properties, so both
 * sides stay in step when properties change.
 */
@Parcelize
data class ReletRoomInfo(
    val Address: String,
    val AreaID: Int,
    val AreaName: String,
    val CityID: Int,
    val CityName: String,
    val CommunityAddress: String,
    val CommunityId: String,
    val CommunityName: String,
    val CompanyId: String,
    val HouseCover: String,
    val HouseId: String,
    val IsVirtual: Boolean,
    val ProductStatus: Int,
    val Rental: Double,
    val RoomCode: String,
    val RoomId: String,
    val SubAreaID: Int,
    val SubAreaName: String
) : Parcelable
