/*
 * Carries a promo option's Id, Name and Tip through Android Parcels, so it can be passed in
 * Intents or Bundles. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class PromoOption (
        val Id: Int,
        val Name: String?,
        val Tip: String?
) : Parcelable {
    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<PromoOption> {
        override fun createFromParcel(source: Parcel): PromoOption {
            // Reads fields in the order writeToParcel writes them: Int Id, then Name, then Tip.
            // Reordering either side swaps Name and Tip.
            return PromoOption(source.readInt(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<PromoOption?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A value of 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(Name)
        parcel.writeString(Tip)
    }
}
