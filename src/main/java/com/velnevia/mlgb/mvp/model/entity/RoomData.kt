/*
 * Wraps one list row for a multi-type adapter, with each row's view type read through getItemType.
 */
package com.velnevia.mlgb.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RoomData(
        var type: Int?,
        var room: Room?,
        var sublet: Room?,
        var story: Story?,
        var guider: Guider?
         ): MultiItemEntity{

    /**
     * A null type falls back to Room_Type, so the row is treated as a room row.
     */
    override fun getItemType() = type ?: Room_Type

    companion object {

        /**
         * These constants are the values getItemType can return for type.
         */
        const val Room_Type = 0
        const val Story_Type = 1
        const val Guider_Type = 2
        const val Sublet_Type = 3
        const val Tips_Type = 4
    }
}
