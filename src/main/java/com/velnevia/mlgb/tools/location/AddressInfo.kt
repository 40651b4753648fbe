/*
 * Parcelable address with city, street, district and coordinates, so it can travel between Android
 * components.
 */
package com.velnevia.mlgb.tools.location

import android.os.Parcelable

import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressInfo(
    var address: String?,
    val city: String,
    val street: String,
    val districtName: String,
    val mlgbLatLng: MlgbLatLng
) : Parcelable
