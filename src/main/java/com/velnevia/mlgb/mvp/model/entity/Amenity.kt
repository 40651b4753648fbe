/*
 * Amenity with id, name and optional icon, written to and rebuilt from a Parcel; CREATOR calls the
 * Parcel constructor.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Amenity constructor(
    val id: Int,
    val name: String,
    val icon: String?
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.id)
    dest.writeString(this.name)
    dest.writeString(this.icon)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Reads in writeToParcel's order, id then name then icon; reordering either side misaligns the
   * fields.
   */
  constructor(source: Parcel) : this(
      source.readInt(),
      source.readString(),
      source.readString()
  )

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Amenity> = object : Parcelable.Creator<Amenity> {
      override fun createFromParcel(source: Parcel): Amenity = Amenity(source)
      override fun newArray(size: Int): Array<Amenity?> = arrayOfNulls(size)
    }
  }
}
