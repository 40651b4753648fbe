/*
 * Bundles repair categories, a phone value, repair area names and RepairRoom entries.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomRepairInfo(val categories: List<RoomRepairCategory>, val phone: String, val repair_areas: List<String>, val rooms: List<RepairRoom>)
