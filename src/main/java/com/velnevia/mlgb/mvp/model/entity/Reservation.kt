/*
 * Holds one reservation; only steward_phone can be reassigned, and most text fields are nullable,
 * so readers must handle missing values.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Reservation(
    val name: String?,
    val room_id: String?,
    val room_image: String?,
    val room_name: String?,
    val state: Int,
    val price: Double,
    val phone: String?,
    val plan_time: Long,
    val description: String?,
    val create_time: Long,
    val address: String?,
    val is_rented: Boolean,
    var steward_phone: String?,
    val lat: Double,
    val lng: Double
)
