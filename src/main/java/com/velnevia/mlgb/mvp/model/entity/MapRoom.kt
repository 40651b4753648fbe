/*
 * Holds one room listing's area, brand, price and position, plus a derived line of travel text.
 */
package com.velnevia.mlgb.mvp.model.entity

data class MapRoom(
        val district_id: Int,
        val district: String,
        val sub_district_id: Int,
        val sub_district: String,
        val community_id: String,
        val community: String,
        val brand_id: Int,
        val brand: String,
        val low_price: Double,
        val room_count: Double,
        val lat: Double,
        val lng: Double,
        val transits: List<String>?,
        val commuting: List<String>?
) {
    /**
     * The first commuting entry wins, then the first transit entry; the result is an empty string
     * if both lists are null or empty.
     */
    val describe: String
        get() = when {
            !commuting.isNullOrEmpty() -> commuting!![0]
            !transits.isNullOrEmpty() -> transits!![0]
            else -> ""
        }
}
