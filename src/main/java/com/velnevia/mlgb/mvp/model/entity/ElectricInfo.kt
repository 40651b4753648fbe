/*
 * Parcelable snapshot of a meter's data in which several fields may be null. writeToParcel and
 * createFromParcel must agree field by field, so each nullable primitive is written as an int
 * presence flag, followed by the value only when it is present.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class ElectricInfo(val meter_no: String?, val id: String, val balance: Double?, val update_time: Long?, val address: String, val notice: String?, val is_self_pay: Boolean?) :
        Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meter_no)
        parcel.writeString(id)
        // 可空字段先写入是否存在的标记
        if(balance != null){
            // Flag 1 tells the reader a double follows, while flag 0 alone means null. For
            // example, a balance of 12.5 writes 1 then 12.5, and a null balance writes just 0.
            parcel.writeInt(1)
            parcel.writeDouble(balance)
        }else{
            parcel.writeInt(0)
        }
        if(update_time != null){
            parcel.writeInt(1)
            parcel.writeLong(update_time)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(address)
        parcel.writeString(notice)
        if(is_self_pay != null){
            parcel.writeInt(1)
            // The Boolean travels as an int after its presence flag: true writes 1,1, false writes
            // 1,0, and null writes only 0.
            parcel.writeInt(if(is_self_pay!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElectricInfo> {
        override fun createFromParcel(parcel: Parcel): ElectricInfo {
            return ElectricInfo(parcel.readString(),
                    parcel.readString()!!,
                    if(parcel.readInt() != 0) parcel.readDouble() else null,
                    if(parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString()!!,
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<ElectricInfo?> {
            return arrayOfNulls(size)
        }
    }
}
