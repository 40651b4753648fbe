/*
 * Describes a city with its coordinates and an optional customer service phone, written to and
 * read from a Parcel by hand.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class City(
        val id:Int,
        val display:String,
        val name:String,
        val customer_service_phone: String?,
        val lat:Double,
        val lng:Double
): Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.display)
        parcel.writeString(this.name)
        parcel.writeString(this.customer_service_phone)
        parcel.writeDouble(this.lat)
        parcel.writeDouble(this.lng)
    }

    companion object CREATOR:Parcelable.Creator<City> {

        /**
         * Reads the fields in exactly the order writeToParcel writes them: one int, three strings,
         * then two doubles. Changing the order on either side misassigns the fields.
         */
        override fun createFromParcel(parcel: Parcel)= City(parcel.readInt(),parcel.readString(),
                parcel.readString(),parcel.readString(),parcel.readDouble(),parcel.readDouble())

        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
    }
}
