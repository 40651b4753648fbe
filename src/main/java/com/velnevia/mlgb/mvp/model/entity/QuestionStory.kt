/*
 * Holds a question with an example story and its author, plus the user's story. Only story is
 * mutable. The object travels through Android Parcels as five strings, and the Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class QuestionStory(
        val question_id: String,
        val example_story: String,
        val example_author: String,
        val question: String,
        var story: String
) : Parcelable {
    /**
     * Reads question_id, example_story, example_author, question and story in that order. This
     * must match writeToParcel, or the values land in the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * with(dest) returns the Unit from the last writeString, which matches the override's return
     * type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(question_id)
        writeString(example_story)
        writeString(example_author)
        writeString(question)
        writeString(story)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionStory> = object : Parcelable.Creator<QuestionStory> {
            override fun createFromParcel(source: Parcel): QuestionStory = QuestionStory(source)
            override fun newArray(size: Int): Array<QuestionStory?> = arrayOfNulls(size)
        }
    }
}
