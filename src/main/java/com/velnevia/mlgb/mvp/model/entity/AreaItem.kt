/*
 * Pairs a display string with an AreaParam and carries both through a Parcel, nesting the
 * AreaParam's own parcel form inside.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class AreaItem(val display: String, val param: AreaParam) : Parcelable {
  constructor(source: Parcel) : this(
      source.readString(),
      source.readParcelable<AreaParam>(AreaParam::class.java.classLoader)
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(display)
    writeParcelable(param, 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AreaItem> = object : Parcelable.Creator<AreaItem> {
      override fun createFromParcel(source: Parcel): AreaItem = AreaItem(source)
      override fun newArray(size: Int): Array<AreaItem?> = arrayOfNulls(size)
    }
  }
}
