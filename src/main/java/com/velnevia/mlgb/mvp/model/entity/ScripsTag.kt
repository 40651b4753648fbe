/*
 * A tag with an id, a name and a mutable checked flag that can be written to and rebuilt from a
 * Parcel. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ScripsTag(val id: String?, val name: String?, var checked: Boolean) : Parcelable {
    /**
     * Reads id, name, then checked, in the order writeToParcel writes them. Any int other than 1
     * becomes false.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        // The flag is stored as an int, 1 for checked and 0 otherwise, so the reader can compare
        // it against 1.
        writeInt((if (checked) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScripsTag> = object : Parcelable.Creator<ScripsTag> {
            override fun createFromParcel(source: Parcel): ScripsTag = ScripsTag(source)
            override fun newArray(size: Int): Array<ScripsTag?> = arrayOfNulls(size)
        }
    }
}
