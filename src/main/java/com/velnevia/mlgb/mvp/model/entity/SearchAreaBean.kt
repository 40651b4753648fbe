/*
 * An area filter group: a display label and its AreaItem entries. It is Parcelable, so the whole
 * group can be passed in one Parcel. Reading and writing both go display first, then the item
 * list.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchAreaBean(
        val display: String,
        val items: ArrayList<AreaItem>
):Parcelable{
    /**
     * createTypedArrayList rebuilds each item through AreaItem.CREATOR, so AreaItem must provide
     * that creator.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.createTypedArrayList(AreaItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(display)
        // Each item is written by its own writeToParcel. This pairs with createTypedArrayList in
        // the Parcel constructor.
        writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAreaBean> = object : Parcelable.Creator<SearchAreaBean> {
            override fun createFromParcel(source: Parcel): SearchAreaBean = SearchAreaBean(source)
            override fun newArray(size: Int): Array<SearchAreaBean?> = arrayOfNulls(size)
        }
    }
}
