/*
 * Parcelable value pairing a name and id with an integer type and a double value. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR delegates to
 * that constructor.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Electric(val name: String, val id: String, val type: Int,val value: Double) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(id)
        writeInt(type)
        writeDouble(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Electric> {
            override fun createFromParcel(source: Parcel): Electric = Electric(source)
            override fun newArray(size: Int): Array<Electric?> = arrayOfNulls(size)
        }
    }
}
