/*
 * Models one post with its text, pictures or video, author, like and comment counts, tag and
 * timestamps, and makes it Parcelable so it can pass between Android components. The secondary
 * constructor rebuilds a Scrip from a Parcel, and the companion's CREATOR hands that constructor
 * to the platform. Fields are read in exactly the order writeToParcel writes them, so any field
 * that is added, removed or moved must change in both places.
 */
package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频、图片数据模型
 */
data class Scrip(
    val id: String, //                 17649,
    val text: String?, //                 原文,
    val pictures: ArrayList<Picture>?,//文章图片或者视频属性结构模型
    val from: UserInfo,//:                         UserInfo属性结构模型,
    var is_like: Boolean, //:                    是否被点赞
    var location: String?,//                 地址位置,
    var is_from_me: Boolean,
    var likes_count: Int, //                  点赞个数,
    var glimpse_id: Int,
    var comments_count: Int, //                当前时刻评论数量,
    val tag_id: String?, //                      标签id,
    val tag_name: String?, //                    标签名字,
    val created_time: String?, //                2020-03-12,
    val created_timestamp: Long?, //            1584000000,
    val created_date_chs: String?, //            2020-3-12,
    val created_time_sns: String?, //            发帖时间转换成上天后,
    var comment_name: String? = null,
    val share: Share,

    var is_my_scrips: Boolean?//是否参与过
) : Parcelable {
    /**
     * Each read mirrors a step of writeToParcel. The two booleans come back true only when the
     * stored int is 1, so is_like written as true becomes 1 and reads back as true.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.createTypedArrayList(Picture.CREATOR),
            source.readParcelable<UserInfo>(UserInfo::class.java.classLoader),
            source.readInt() == 1,
            source.readString(),

            source.readInt() == 1,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<Share>(Share::class.java.classLoader),
            source.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        dest.writeTypedList(pictures)
        dest.writeParcelable(from, 0)
        dest.writeInt(if (is_like) 1 else 0)
        dest.writeString(location)
        dest.writeInt(if (is_from_me) 1 else 0)
        dest.writeInt(likes_count)
        dest.writeInt(glimpse_id)
        dest.writeInt(comments_count)
        dest.writeString(tag_id)
        dest.writeString(tag_name)
        dest.writeString(created_time)
        // writeValue stores a type tag with the value, so a null timestamp comes back as null
        // instead of a primitive Long; is_my_scrips works the same way.
        dest.writeValue(created_timestamp)
        dest.writeString(created_date_chs)
        dest.writeString(created_time_sns)
        dest.writeString(comment_name)
        dest.writeParcelable(share, 0)
        dest.writeValue(is_my_scrips)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup finds by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Scrip> = object : Parcelable.Creator<Scrip> {
            override fun createFromParcel(source: Parcel): Scrip {
                return Scrip(source)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Scrip?> {
                return arrayOfNulls(size)
            }
        }
    }

}
