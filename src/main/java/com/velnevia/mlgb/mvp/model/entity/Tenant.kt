/*
 * Carries a tenant profile that Android can pass between components as a Parcelable. The secondary
 * constructor reads the fields back in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Tenant(val current: Boolean = false,
                  val gender: Int,
                  val nickname: String,
                  val user_id: String?,
                  val avatar: String,
                  val summary: String,
                  var story_tags: ArrayList<String>?,
                  val background: String?) : Parcelable {
    /**
     * The int 1 restores current as true, and any other value gives false.
     */
    constructor(source: Parcel) : this(
            1 == source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (current) 1 else 0))
        writeInt(gender)
        writeString(nickname)
        writeString(user_id)
        writeString(avatar)
        writeString(summary)
        // Written as a string list so that createStringArrayList in the constructor can rebuild
        // it.
        writeStringList(story_tags)
        writeString(background)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tenant> = object : Parcelable.Creator<Tenant> {
            override fun createFromParcel(source: Parcel): Tenant = Tenant(source)
            override fun newArray(size: Int): Array<Tenant?> = arrayOfNulls(size)
        }
    }
}
