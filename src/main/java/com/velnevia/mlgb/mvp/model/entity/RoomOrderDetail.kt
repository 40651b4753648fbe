/*
 * Lets room order details be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. Adding or reordering a field
 * therefore means changing both sides together.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class RoomOrderDetail(val title: String,val room_id:String,val name: String?, val bedrooms: Int?, val cover: String?, val describe: String?,
                           val price:Double,val area:Int,var is_self_support:Boolean?, val tags:List<String>?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RoomOrderDetail> {
        override fun createFromParcel(parcel: Parcel): RoomOrderDetail {
            return RoomOrderDetail(parcel)
        }

        override fun newArray(size: Int): Array<RoomOrderDetail?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(room_id)
        parcel.writeString(name)
        // Example: bedrooms = 3 writes 1 and then 3, while null writes only 0, so the reader never
        // makes the second readInt.
        parcel.writeInt(bedrooms?.let { 1 } ?: 0)
        bedrooms?.let {
            parcel.writeInt(it)
        }
        parcel.writeString(cover)
        parcel.writeString(describe)
        parcel.writeDouble(price)
        parcel.writeInt(area)
        // A Boolean travels as ints: true writes 1,1, false writes 1,0, and null writes only 0.
        parcel.writeInt(is_self_support?.let { 1 } ?: 0)
        is_self_support?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeStringList(tags)
    }

}
