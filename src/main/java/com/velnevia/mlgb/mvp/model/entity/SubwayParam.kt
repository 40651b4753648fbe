/*
 * Holds an optional subway id and station id, both defaulting to null, and carries them through a
 * Parcel. writeToParcel and the secondary constructor handle subway_id first and station_id
 * second.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SubwayParam(val subway_id: Int? = null, val station_id: Int? = null) : Parcelable {
  constructor(source: Parcel) : this(
    source.readValue(Int::class.java.classLoader) as Int?,
    source.readValue(Int::class.java.classLoader) as Int?
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // writeValue tags each value with its type, so a null id survives the round trip and readValue
    // returns null rather than 0.
    writeValue(subway_id)
    writeValue(station_id)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubwayParam> = object : Parcelable.Creator<SubwayParam> {
      override fun createFromParcel(source: Parcel): SubwayParam = SubwayParam(source)
      override fun newArray(size: Int): Array<SubwayParam?> = arrayOfNulls(size)
    }
  }
}
