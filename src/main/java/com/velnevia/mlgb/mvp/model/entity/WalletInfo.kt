/*
 * Holds the wallet's total balance, a status code, and a WeChat binding flag with its text, and
 * can travel through an Android Parcel; writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class WalletInfo(
        val total_balance:Double,
        val status:Int,
        var is_bind_wechat:Boolean,
        val bind_wechat_text: String
) :Parcelable{
    /**
     * Reads the fields in the order writeToParcel writes them; the binding flag comes back true
     * only when the stored int is 1.
     */
    constructor(source: Parcel) : this(
            source.readDouble(),
            source.readInt(),
            1 == source.readInt(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(total_balance)
        writeInt(status)
        writeInt((if (is_bind_wechat) 1 else 0))
        writeString(bind_wechat_text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletInfo> = object : Parcelable.Creator<WalletInfo> {
            override fun createFromParcel(source: Parcel): WalletInfo = WalletInfo(source)
            override fun newArray(size: Int): Array<WalletInfo?> = arrayOfNulls(size)
        }
    }
}
