/*
 * Holds a roommate profile and implements Parcelable so it can be flattened into an Android Parcel
 * and rebuilt. writeToParcel writes the seventeen fields in declaration order, and the secondary
 * constructor reads them back in that same order, so both lists must change together. CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Roommate(
    val room_id: String,
    val recommend_room_id: String,
    val community_id: String,
    val room_name: String,
    val nickname: String?,
    val job: String?,
    val avatar: String?,
    val background: String,
    val summary: String?,
    val gender: Int,
    val age: Int,
    val id: String,
    val declaration: String,
    val distance_display: String,
    val constellation: Int,
    val story_background: String,
    val story_tags: ArrayList<String>?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: readInt only for the 10th, 11th and 15th values
     * (gender, age, constellation), readString for the other strings, and the tag list last.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.createStringArrayList()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(room_id)
            writeString(recommend_room_id)
            writeString(community_id)
            writeString(room_name)
            writeString(nickname)
            writeString(job)
            writeString(avatar)
            writeString(background)
            writeString(summary)
            writeInt(gender)
            writeInt(age)
            writeString(id)
            writeString(declaration)
            writeString(distance_display)
            writeInt(constellation)
            writeString(story_background)
            // A null story_tags is written as a null marker, which createStringArrayList turns
            // back into null.
            writeStringList(story_tags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Roommate> = object : Parcelable.Creator<Roommate> {
            override fun createFromParcel(source: Parcel): Roommate = Roommate(source)
            override fun newArray(size: Int): Array<Roommate?> = arrayOfNulls(size)
        }
    }
}
