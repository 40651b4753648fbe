/*
 * Stores a coordinate as GCJ-02, converting BD-09 input when built and converting back on request
 * through CoordinateTransform; only the two numbers travel through a Parcel.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.velnevia.library.utils.CoordinateTransform

/**
 * 坐标
 */
class MlgbLatLng : Parcelable {
    /**
     * Not written to the Parcel, so a restored instance reports GCJ_02 regardless of how it was
     * built.
     */
    var type = LatLngType.GCJ_02

    private var lat: Double = 0.0
    private var lng: Double = 0.0

    private constructor()

    constructor(lat: Double, lng: Double, type: LatLngType = LatLngType.GCJ_02) : this() {
        this.type = type
        if (type == LatLngType.BD_09) {
            // When the conversion returns null, lat and lng stay at 0.0.
            CoordinateTransform.bd09ToGcj02(lat, lng)?.apply {
                this@MlgbLatLng.lat = this[0]
                this@MlgbLatLng.lng = this[1]
            }
        } else {
            this.lat = lat
            this.lng = lng
        }
    }

    constructor(parcel: Parcel) : this() {
        // Read order matches writeToParcel: latitude, then longitude.
        lat = parcel.readDouble()
        lng = parcel.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 返回指定类型的坐标，默认为 GCJ_02
     */
    fun getLatLng(type: LatLngType = LatLngType.GCJ_02): Array<Double> {
        // Returns the stored GCJ-02 pair when the conversion yields null, and for any requested
        // type other than BD_09.
        return if (type == LatLngType.BD_09) {
            CoordinateTransform.gcj02ToBd09(lat, lng)?.run {
                arrayOf(this[0], this[1])
            } ?: arrayOf(lat, lng)
        } else arrayOf(lat, lng)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    companion object CREATOR : Parcelable.Creator<MlgbLatLng> {
        override fun createFromParcel(parcel: Parcel): MlgbLatLng {
            return MlgbLatLng(parcel)
        }

        override fun newArray(size: Int): Array<MlgbLatLng?> {
            return arrayOfNulls(size)
        }
    }
}
