/*
 * Mutable page of RoomData records with paging counts; data is non-null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomListBean (
        var page:Int,
        var page_size:Int,
        var total_count:Int,
        var data:ArrayList<RoomData>
)
