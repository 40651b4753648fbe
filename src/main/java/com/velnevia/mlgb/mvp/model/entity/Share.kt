/*
 * Carries a share's title, description, link and image URL, and lets Android pass them between
 * components through a Parcel.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Share(val title: String,
                 val desc: String,
                 val link: String,
                 val img_url: String) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing the order on
     * either side swaps values.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString(),
            source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(link)
        dest.writeString(img_url)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Share> = object : Parcelable.Creator<Share> {
            override fun createFromParcel(source: Parcel): Share = Share(source)
            override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
        }
    }
}
