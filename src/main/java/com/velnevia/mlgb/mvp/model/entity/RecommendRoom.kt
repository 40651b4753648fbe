package com.velnevia.mlgb.mvp.model.entity

/**
 * transits and commuting stay private; only the combined trans value is exposed.
 */
data class RecommendRoom(
    val id: String,
    val city_id: Int,/*城市id*/
    val city: String,/*城市*/
    val district_id: Int,/*分区id*/
    val district: String,/*分区*/
    val sub_district_id: Int,/*商圈id*/
    val sub_district: String,/*商圈*/
    val community_id: String,/*小区id*/
    val community: String,/*小区*/
    val brand: String, //品牌
    val name: String,
    val title: String,/*房源标题*/
    private val transits: List<String>?,/*交通*/
    private val commuting: String?,/*通勤距离*/
    val original_price: Double,/*原价*/
    val price: Double,/*价格*/
    val state: Int,/*房源状态*/
    val area: Int,/*面积*/
    val bedrooms: Int,/*几居*/
    val tags: List<String>,/*标签*/
    val property_type: Int,/*物业类型*/
    val check_in: String,/*可入住时间*/
    val total_floor: Int,/*该房源楼总层数*/
    val floor: String,/*该房源所在楼层*/
    val cover: String?,
    val share_url: String

){
    /**
     * Uses commuting first, then the first transits entry, else an empty string; never null.
     */
    val trans:String
        get()= if (commuting!=null&&commuting.isNotEmpty()) commuting else if (transits!=null &&transits.isNotEmpty())transits!![0] else ""
}
