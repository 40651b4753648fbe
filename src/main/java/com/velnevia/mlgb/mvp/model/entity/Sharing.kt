/*
 * Holds one room's utility cost-sharing record (air-conditioning flag and cost, shared cost,
 * current and previous balance, charge and balance flows) and makes it Parcelable so it can be
 * passed between Android components. The secondary constructor and writeToParcel handle the
 * fifteen fields in one fixed order, and CREATOR rebuilds instances from a Parcel through that
 * constructor.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class Sharing(
        val room_name: String,
        val sharing_days: Int,
        val has_air_conditioning: Boolean, //是否有空调
        val air_conditioning_cost: Double, //空调费用
        val sharing_cost: Double, //水电费用
        val balance: Double, //账户余额
        val prev_balance: Double, //上一次的账户余额
        val prev_sharing_date: String?,
        val prev_sharing_datestamp: Long?,
        val user_id: String?,
        val room_id: String,
        val charge: Double, //扣费
        var balance_flow_in: Double,
        val balance_flow_out: Double,
        var sharing_datestamp: Long = 0
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt(),
            1 == source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(room_name)
        // The let chain throws away the flag expression, so the int written here is sharing_days.
        writeInt((if (has_air_conditioning) 1 else 0).let { sharing_days }.let { it })
        // The Boolean is stored as 1 or 0, and the constructor turns it back with 1 == readInt().
        writeInt((if (has_air_conditioning) 1 else 0))
        writeDouble(air_conditioning_cost)
        writeDouble(sharing_cost)
        writeDouble(balance)
        writeDouble(prev_balance)
        writeString(prev_sharing_date)
        // writeValue keeps a null Long as null, which writeLong cannot, and it pairs with
        // readValue on the read side.
        writeValue(prev_sharing_datestamp)
        writeString(user_id)
        writeString(room_id)
        writeDouble(charge)
        writeDouble(balance_flow_in)
        writeDouble(balance_flow_out)
        writeLong(sharing_datestamp)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sharing> = object : Parcelable.Creator<Sharing> {
            override fun createFromParcel(source: Parcel): Sharing = Sharing(source)
            override fun newArray(size: Int): Array<Sharing?> = arrayOfNulls(size)
        }
    }
}
