/*
 * Carries a personal rental contract between Android components as a Parcelable. writeToParcel
 * writes every field in declaration order, and CREATOR reads them back in that same order. The
 * three trailing nullable fields use a presence scheme: an int flag comes first, followed by the
 * value only when the flag is 1.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 个人合同
 */
data class MyContract(
    val address: String,
    val contract_id: String,
    val contract_number: String,
    val contract_pay_type: Int,
    val contract_pay_type_text: String?,
    val contract_pdf: String?,
    val contract_status: Int,
    val contract_status_text: String,
    val cover: String?,
    val end_date: Long,
    val house_id: String,
    val rental: Double,
    val room_id: String,
    val room_name: String,
    val surrender_url: String?,
    val start_date: Long,
    /**
     * 是否显示续租按钮
     */
    val show_renewal_btn: Boolean?,

    /**
     * 是否在线签约
     */
    val is_surrender_sign_online: Boolean?,

    /**
     * 退租状态
     */
    var surrender_status: Int?

) : Parcelable {

  override fun describeContents() = 0

  /**
   * Parcel stores no field names, so this order must match createFromParcel exactly. Reordering a
   * field, or adding one on only one side, shifts every later read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(address)
    writeString(contract_id)
    writeString(contract_number)
    writeInt(contract_pay_type)
    writeString(contract_pay_type_text)
    writeString(contract_pdf)
    writeInt(contract_status)
    writeString(contract_status_text)
    writeString(cover)
    writeLong(end_date)
    writeString(house_id)
    writeDouble(rental)
    writeString(room_id)
    writeString(room_name)
    writeString(surrender_url)
    writeLong(start_date)

    // Parcel has no nullable Boolean writer, so the value is written as a flag plus an int. For
    // example, false writes 1 then 0, true writes 1 then 1, and null writes only 0.
    show_renewal_btn?.let {
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: run {
      writeInt(0)
    }

    is_surrender_sign_online?.let {
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: run {
      writeInt(0)
    }

    // Uses the same flag scheme for the nullable int. For example, 3 writes 1 then 3, and null
    // writes only 0.
    surrender_status?.let {
      writeInt(1)
      writeInt(it)
    } ?: run {
      writeInt(0)
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MyContract> = object : Parcelable.Creator<MyContract> {
      // In each flag expression, the second readInt runs only when the first one is nonzero. This
      // consumes exactly the one or two ints that writeToParcel wrote.
      override fun createFromParcel(source: Parcel): MyContract = MyContract(
          source.readString(),
          source.readString(),
          source.readString(),
          source.readInt(),
          source.readString(),
          source.readString(),
          source.readInt(),
          source.readString(),
          source.readString(),
          source.readLong(),
          source.readString(),
          source.readDouble(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readLong(),
          // each nullable value is preceded by a presence flag
          if (source.readInt() != 0) source.readInt() != 0 else null,
          if (source.readInt() != 0) source.readInt() != 0 else null,
          if (source.readInt() != 0) source.readInt() else null
      )

      // Returns an array of nulls of the requested size.
      override fun newArray(size: Int): Array<MyContract?> = arrayOfNulls(size)
    }
  }
}
