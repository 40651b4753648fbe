/*
 * Groups electric and meter identifiers with their rooms; only faq_url may be null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomElectricInfo(
    val electric_no: String,
    val electric_name: String,
    val meter_no: String,
    val faq_url: String?,
    val rooms: List<RoomX>
)
