/*
 * Holds four optional area ids and parcels them so that nulls survive the round trip.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class AreaParam(
    val district_id: Int?,
    val sub_district_id: Int?,
    val subway_id: Int?,
    val station_id: Int?
) : Parcelable {

  constructor(source: Parcel) : this(
      source.readValue(Int::class.java.classLoader) as Int?,
      source.readValue(Int::class.java.classLoader) as Int?,
      source.readValue(Int::class.java.classLoader) as Int?,
      source.readValue(Int::class.java.classLoader) as Int?
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // writeValue tags each value with its type, so the nullable ids need no presence flag; keep
    // this order matching the constructor.
    writeValue(district_id)
    writeValue(sub_district_id)
    writeValue(subway_id)
    writeValue(station_id)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AreaParam> = object : Parcelable.Creator<AreaParam> {
      override fun createFromParcel(source: Parcel): AreaParam = AreaParam(source)
      override fun newArray(size: Int): Array<AreaParam?> = arrayOfNulls(size)
    }
  }
}
