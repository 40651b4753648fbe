/*
 * Describes one room that can be sublet and lets it travel through an Android Parcel.
 * writeToParcel writes the six fields in declaration order, and createFromParcel reads them back
 * in that same order, so the two must change together.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SubletRoom(
  val title: String?,
  val name: String?,
  val cover: String?,
  val house_id: String,
  val room_id: String,
  val is_sublet_room: Boolean
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<SubletRoom> {

    override fun createFromParcel(p: Parcel): SubletRoom {
      with(p) {
        return SubletRoom(
          readString(),
          readString(),
          readString(),
          readString(),
          readString(),
          readInt() != 0
        )
      }
    }

    override fun newArray(size: Int): Array<SubletRoom?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(title)
      writeString(name)
      writeString(cover)
      writeString(house_id)
      writeString(room_id)
      // True is written as 1 and false as 0, and createFromParcel reads any nonzero Int back as
      // true.
      writeInt(if (is_sublet_room) 1 else 0)
    }
  }
}
