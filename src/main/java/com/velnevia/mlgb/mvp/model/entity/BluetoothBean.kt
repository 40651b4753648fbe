/*
 * Describes a room's Bluetooth device with its MAC address, optional contract end timestamp and
 * optional secrect_key, and parcels it through a separate Creator class whose reads mirror
 * writeToParcel's order.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class BluetoothBean(
        val room_id: String,
        val room_name: String,
        val device_name: String?,
        val address_name: String,
        val mac: String,
        val contract_end_date_timestamp: Long?,
        val secrect_key: String?

) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, pos: Int) {
    parcel.writeString(room_id)
    parcel.writeString(room_name)
    parcel.writeString(device_name)
    parcel.writeString(address_name)
    parcel.writeString(mac)
    // Parcel has no nullable long, so an int flag comes first: 1 followed by the long when
    // present, just 0 when null.
    if (contract_end_date_timestamp != null) {
      parcel.writeInt(1)
      parcel.writeLong(contract_end_date_timestamp)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeString(secrect_key)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BluetoothBean> = Creator()
  }

  class Creator : Parcelable.Creator<BluetoothBean> {
    override fun createFromParcel(parcel: Parcel): BluetoothBean {
      return BluetoothBean(parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readString(),
              parcel.readInt().let {
                // Any nonzero flag means a long follows; on 0 nothing more is read, so the next
                // readString gets secrect_key.
                if (it != 0) {
                  parcel.readLong()
                } else {
                  null
                }
              },
              parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<BluetoothBean?> {
      return Array(size, { null })
    }

  }

}
