/*
 * Describes one sublet listing and passes it between Android components through hand-written
 * Parcelable code. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so adding, removing or reordering a property means changing both in step. The
 * operation list travels as a count followed by its integers. getActionName turns each of those
 * operation codes into the label shown to the user.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 我要转租-我的转租的列表数据类
 */
data class MySubletRoom(
        val house_id: String,  //房源id
        val room_id: String,  //房间id
        val title: String,  //房间名称
        val name: String?,  //房源名称
        val cover: String?,  //房源封面
        val area: Int,  //房间面积
        val publish_time: Long,  //发布(转租)时间
        val price: Double,  //转租价格
        val is_uoko_room: Boolean,  //是否自有房源，false-不是，true-是
        val current_status: Int,  //转租状态
        val oper_list: MutableList<Int>,  //转租状态对应的操作列表
        val action_name: String,  //操作名称
        val sublet_id: String  //转租订单id
) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                ArrayList<Int>().apply {
                        // Reads the count that writeToParcel wrote, then that many ints. For
                        // oper_list [1, 4] the stream holds 2, 1, 4, so the loop adds 1 and then
                        // 4.
                        var size = parcel.readInt()
                        while (size != 0) {
                                add(parcel.readInt())
                                size--
                        }
                },
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(house_id)
                parcel.writeString(room_id)
                parcel.writeString(title)
                parcel.writeString(name)
                parcel.writeString(cover)
                parcel.writeInt(area)
                parcel.writeLong(publish_time)
                parcel.writeDouble(price)
                // Parcel gets no boolean here: true goes out as 1, and the constructor maps any
                // nonzero int back to true.
                parcel.writeInt(if (is_uoko_room) 1 else 0)
                parcel.writeInt(current_status)
                parcel.writeInt(oper_list.size)
                oper_list.forEach {
                        parcel.writeInt(it)
                }
                parcel.writeString(action_name)
                parcel.writeString(sublet_id)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<MySubletRoom> {
                override fun createFromParcel(parcel: Parcel): MySubletRoom {
                        return MySubletRoom(parcel)
                }

                override fun newArray(size: Int): Array<MySubletRoom?> {
                        return arrayOfNulls(size)
                }
        }
}

/**
 * The label of a sublet action in oper_list (1, 2 and 4 are the status it sets): 0 identity check, 1 put up, 2 take down,
 * 3 one-key sublet, 4 delete, 5 refresh.
 */
fun getActionName(action: Int): String = when (action) {
    0 -> "去认证"
    1 -> "上架"
    2 -> "下架"
    3 -> "一键转租"
    4 -> "删除"
    5 -> "刷新"
    else -> ""
}
