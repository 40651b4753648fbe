/*
 * Holds a serializable set of location and keyword filters, where every field except city_id may
 * stay null, and city_id defaults to GlobalConfig.accessor.threshold.
 */
package com.velnevia.mlgb.mvp.model.entity

import com.velnevia.mlgb.base.GlobalConfig
import java.io.Serializable

/**
 * Only lat and lng are var, so coordinates can be set after the other filters are fixed.
 */
data class RecommendParam (
    val city_id: Int = GlobalConfig.accessor.threshold,
    val district_id: Int? = null,
    val sub_district_id: Int? = null,
    val subway_id: Int? = null,
    val station_id: Int? = null,
    val keywords: String? = null,
    val company_id: Int? = null,
    var lat:Double? = null,
    var lng:Double? = null,
    val community_id: String? = null,/*小区id*/
    val office_building_id: Int? = null,
    private val serialVersionUID: Long = 0
): Serializable
