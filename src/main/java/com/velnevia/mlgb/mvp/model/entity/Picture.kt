/*
 * Carries a picture's URL and pixel size through a Parcel. CREATOR rebuilds instances with the
 * Parcel constructor, which reads the fields in the order writeToParcel writes them.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A scrip's picture: its URL and size.
 */
data class Picture(val url: String, val width: Int, val height: Int) : Parcelable {
    /**
     * Reads url, width and height in the order writeToParcel writes them; changing one order
     * without the other would misread the fields.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readInt(), source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(source: Parcel): Picture = Picture(source)
            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
}
