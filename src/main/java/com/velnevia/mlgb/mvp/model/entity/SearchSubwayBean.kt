/*
 * A subway filter group: a display label and its SubwayItem entries, made Parcelable in the same
 * way as the area group. The order is display first, then items, and it must match on both sides.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchSubwayBean(
        val display: String,
        val items: ArrayList<SubwayItem>
):Parcelable{
    /**
     * The items are rebuilt through SubwayItem.CREATOR, so reading depends on SubwayItem writing
     * itself the same way it reads.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.createTypedArrayList(SubwayItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(display)
        // writeTypedList writes each SubwayItem's fields one after another. createTypedArrayList
        // reads them back in the constructor.
        writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSubwayBean> = object : Parcelable.Creator<SearchSubwayBean> {
            override fun createFromParcel(source: Parcel): SearchSubwayBean = SearchSubwayBean(source)
            override fun newArray(size: Int): Array<SearchSubwayBean?> = arrayOfNulls(size)
        }
    }
}
