/*
 * Groups a vacancy room count with optional community and roommate lists.
 */
package com.velnevia.mlgb.mvp.model.entity

data class NearRoommates(
        val vacancy_room_count: Int,
        val communities: MutableList<Community>?,
        val roommates: MutableList<Roommate>?
)
