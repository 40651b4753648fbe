/*
 * Holds one page of rooms with paging counts; data may be null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomList(
        val page_size: Int,
        val data: List<Room>?,
        val page: Int,
        val total_count: Int,
        val page_count: Int)
