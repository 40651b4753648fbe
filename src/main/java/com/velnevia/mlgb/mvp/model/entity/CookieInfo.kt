/*
 * Holds one cookie record as seven strings and makes it Parcelable so it can pass between Android
 * components. writeToParcel writes the fields in declaration order, and the CREATOR companion
 * reads them back in that same order to rebuild the object.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class CookieInfo(val Domain: String,
                      val CookieName: String,
                      val CookieDomain: String,
                      val CookieValue: String,
                      val CookiePath: String,
                      val CookieExpires: String,
                      val Cookie: String) : Parcelable {

    /**
     * Field order here is the parcel format: createFromParcel reads by position, so any reordered
     * or added field must be changed in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Domain)
        parcel.writeString(CookieName)
        parcel.writeString(CookieDomain)
        parcel.writeString(CookieValue)
        parcel.writeString(CookiePath)
        parcel.writeString(CookieExpires)
        parcel.writeString(Cookie)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<CookieInfo> {
        override fun createFromParcel(parcel: Parcel): CookieInfo {
            return CookieInfo(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CookieInfo?> {
            return arrayOfNulls(size)
        }
    }
}
