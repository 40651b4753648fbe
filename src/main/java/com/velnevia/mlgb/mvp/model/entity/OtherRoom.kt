package com.velnevia.mlgb.mvp.model.entity

/**
 * Another room of the same flat: type "0" is a free room ([room]), type "3" a let room with its
 * [roommate].
 */
data class OtherRoom(val type: String, val room: Other, val roommate: Roommate)
