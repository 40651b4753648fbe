/*
 * Carries an optional latitude, longitude and address text through Android Parcels. The secondary
 * constructor reads the fields back in the same order that writeToParcel writes them, and CREATOR
 * passes that constructor to the framework.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 地图地址
 */
data class MapAddrBean(val latitude: Double? = null,
                       val longitude: Double? = null,
                       val addrStr: String? = null) : Parcelable {
    /**
     * readValue is used for the coordinates so that a null Double survives the round trip, which
     * writeDouble could not carry.
     */
    constructor(source: Parcel) : this(
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(latitude)
        writeValue(longitude)
        writeString(addrStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapAddrBean> = object : Parcelable.Creator<MapAddrBean> {
            override fun createFromParcel(source: Parcel): MapAddrBean = MapAddrBean(source)
            override fun newArray(size: Int): Array<MapAddrBean?> = arrayOfNulls(size)
        }
    }
}
