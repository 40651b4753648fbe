/*
 * Pairs a display string with a SubwayParam and makes the pair Parcelable. The secondary
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR sends all
 * unparcelling through that constructor.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SubwayItem(val display: String, val param: SubwayParam) : Parcelable {

  /**
   * Both reads use !!, so a parcel holding a null display or param throws NullPointerException
   * here.
   */
  constructor(source: Parcel) : this(
    source.readString()!!,
    source.readParcelable<SubwayParam>(SubwayParam::class.java.classLoader)!!
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(display)
    // The nested param is read back with SubwayParam's class loader to locate its CREATOR.
    writeParcelable(param, 0)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubwayItem> = object : Parcelable.Creator<SubwayItem> {
      override fun createFromParcel(source: Parcel): SubwayItem = SubwayItem(source)
      override fun newArray(size: Int): Array<SubwayItem?> = arrayOfNulls(size)
    }
  }
}
