/*
 * Carries a tenant's relet details between Android components by flattening them into a Parcel and
 * rebuilding them. writeToParcel emits a fixed sequence: strings, a counted list of payment items,
 * the rent, the room, then more strings. Creator.createFromParcel reads that same sequence back
 * into a new instance. The two methods share no state and stay compatible only while both keep the
 * same field order and types.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ReletInfo(
    val EndDate: String,
    val EndDate_Start: String,
    val EndDate_End: String,
    val OriginalContractID: String,
    val PaymentSelectItems: ArrayList<PaymentSelectItem>,
    val RentAmount: Double,
    val Room: ReletRoomInfo,
    val StartDate: String,
    val TenantCertificateNumber: String,
    val TenantName: String,
    val TenantPhone: String,
    val EndDateMessage: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReletInfo> = Creator()
    }

    /**
     * Reads must follow writeToParcel's exact order because a Parcel stores no field names, so
     * swapping two reads shifts every later value.
     */
    class Creator : Parcelable.Creator<ReletInfo> {
        override fun createFromParcel(source: Parcel): ReletInfo {
            // These !! calls assume a non-null string was written, and a null here throws
            // NullPointerException.
            val a_EndDate = source.readString()!!
            val a_EndDateStart = source.readString()!!
            val a_EndDateEnd = source.readString()!!
            val a_OriginalContractID = source.readString()!!

            // With two items the writer stores 2 followed by two item blocks, and this loop reads
            // exactly two back.
            val PaymentSelectItemsSize = source.readInt()
            val a_PaymentSelectItems = ArrayList<PaymentSelectItem>(PaymentSelectItemsSize)
            for (p in 0 until PaymentSelectItemsSize) {
                a_PaymentSelectItems.add(PaymentSelectItem.CREATOR.createFromParcel(source) as PaymentSelectItem)
            }

            val a_RentAmount = source.readDouble()
            // Looks up ReletRoomInfo's static CREATOR through reflection, so that field must be
            // public or getField throws.
            @Suppress("UNCHECKED_CAST") val a_Room = (ReletRoomInfo::class.java.getField("CREATOR").get(null) as Parcelable.Creator<ReletRoomInfo>).createFromParcel(source)
            val a_StartDate = source.readString()!!
            val a_TenantCertificateNumber = source.readString()!!
            val a_TenantName = source.readString()!!
            val a_TenantPhone = source.readString()!!
            // EndDateMessage is the only nullable string, so it is read without !!.
            val a_EndDateMessage = source.readString()

            return ReletInfo(
                a_EndDate,
                a_EndDateStart,
                a_EndDateEnd,
                a_OriginalContractID,
                a_PaymentSelectItems,
                a_RentAmount,
                a_Room,
                a_StartDate,
                a_TenantCertificateNumber,
                a_TenantName,
                a_TenantPhone,
                a_EndDateMessage
            )
        }

        override fun newArray(size: Int): Array<ReletInfo?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(EndDate)
        dest.writeString(EndDate_Start)
        dest.writeString(EndDate_End)
        dest.writeString(OriginalContractID)

        dest.writeInt(PaymentSelectItems.size)
        for (item in PaymentSelectItems) {
            item.writeToParcel(dest, 0)
        }

        dest.writeDouble(RentAmount)
        Room.writeToParcel(dest, 0)
        dest.writeString(StartDate)
        dest.writeString(TenantCertificateNumber)
        dest.writeString(TenantName)
        dest.writeString(TenantPhone)
        dest.writeString(EndDateMessage)
    }
}
