/*
 * Holds the details of one rental room (location, price, layout, media, related rooms and payment
 * options) and two helpers that turn them into display text: a two-line share caption and a single
 * transport hint.
 */
package com.velnevia.mlgb.mvp.model.entity

/**
 * Equality and copy() cover every constructor field; is_star, the rental flags, video fields and
 * tenancy are var, so they can change after construction.
 */
data class RoomDetailBean(
        val id: String,
        val city_id: Int,
        val city: String,
        val district_id: Int,
        val district: String,
        val sub_district_id: Int,
        val sub_district: String,
        val community_id: String,
        val community: String,
        val brand: String,
        val name: String?,
        val title: String,
        val share_desc: String?,
        val towards: String?,
        val transits: List<String>?,
        val commuting: List<String>?,
        val original_price: Double, //价格原价
        val price: Double,
        val state: Int,
        val area: Int,
        val bedrooms: Int,
        val living_rooms: Int,
        val bathrooms: Int,
        val tags: List<String>?,
        val property_type: Int,
        val check_in: Long?,
        val total_floor: Int,
        val floor: String,
        val share_url: String? = "http://m.rooms.example/room",
        val lat: Double,
        val lng: Double,
        val cover: String?,
        val brand_service_url: String?,
        val brand_question_url: String?,
        val galleries: LinkedHashMap<String, ArrayList<String>>?,
        val house_amenities: ArrayList<Amenity>?,
        val amenities: ArrayList<Amenity>?,
        val other_rooms: List<OtherRoom>?,
        val recommend_rooms: List<RecommendRoom>,
        var is_star: Boolean,
        val payment_solutions: ArrayList<PaymentSolution>,
        val is_sublet: Boolean?,
        val is_uoko_room: Boolean?,
        val is_pre: Boolean?,
        var is_self_support : Boolean? , //是否自营
        var is_short_rental : Boolean?,
        val sublet: Subletnant?,
        var video_url: String?, //视频播放路径
        var video_cover: String? ,
        var tenancy: Int?
) {
    // With community "X", 2 bedrooms, name "A" and price 2300.5, the result is "X2室-A房间" then
    // "￥2300.5元/月" on a second line.
    fun getShareName() : String {
        // A null name is left out, and price is a Double, so a price of
        // 1500 shows as "1500.0".
        return "${community}${bedrooms}室-${name ?: ""}房间\n￥${price}元/月"
    }
    fun getTrans() : String {
        // Commuting entries take priority over transits, and a null or empty list falls through to
        // the next choice.
        if (commuting != null && commuting.isNotEmpty()) {
            return commuting[0]
        } else if (transits != null && transits.isNotEmpty()) {
            return transits[0]
        }
        // An empty string rather than null comes back when neither list has entries.
        return ""
    }
}
