/*
 * Immutable record of one room with its user, check-in times, air-conditioning state and balance.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomX(
    val room_name: String,
    val room_id: String,
    val checkin_time: String?,
    val checkin_timestamp: String?,
    val has_air_conditioning: Boolean,
    val air_conditioning_value: Int,
    val balance: Double,          //余额
    val user_id: String
)
