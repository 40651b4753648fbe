/*
 * Carries one question with an example story, its author and stories grouped under tag keys, and
 * makes it Parcelable. The constructor reads the four strings and then the map in the same order
 * that writeToParcel writes them.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class NearQuestion(
        val question_id: String,
        val question: String,
        val example_story: String,
        val example_author: String,
        val tag_stories:  HashMap<String, List<String>>
):Parcelable{
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readSerializable() as HashMap<String, List<String>>
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(question_id)
        writeString(question)
        writeString(example_story)
        writeString(example_author)
        // The whole map goes through Java serialization, so every list stored in it must be
        // Serializable at runtime.
        writeSerializable(tag_stories)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearQuestion> = object : Parcelable.Creator<NearQuestion> {
            override fun createFromParcel(source: Parcel): NearQuestion = NearQuestion(source)
            override fun newArray(size: Int): Array<NearQuestion?> = arrayOfNulls(size)
        }
    }
}
