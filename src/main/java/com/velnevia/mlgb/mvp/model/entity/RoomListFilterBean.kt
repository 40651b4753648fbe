package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import com.velnevia.mlgb.base.GlobalConfig
import kotlinx.android.parcel.Parcelize

/**
 * The query of a room list or map search. Non-null fields go out as query parameters
 * (ObjectFieldMapper.toFilteredMap); the four *List fields only remember the chosen filters.
 */
@Parcelize
data class RoomListFilterBean(
        var city_id: Int = GlobalConfig.accessor.threshold,
        var page: Int = 1,
        var page_size: Int = 20,
        var is_valid: Boolean? = null,
        var district_id: Int? = null,
        var sub_district_id: Int? = null,
        var subway_id: Int? = null,
        var station_id: Int? = null,
        var keywords: String? = null,
        var company_id: Int? = null,
        var community_id: String? = null,
        var office_building_id: Int? = null,
        var lat: Double? = null,
        var lng: Double? = null,
        var near_distance: Double? = null,
        var lowest_price: Int? = null,
        var highest_price: Int? = null,
        var property_type: Int = 0,
        var facilities: Int? = null,
        var tenancy: Int? = null,
        var bedrooms: Int? = null,
        var check_in: Int? = null,
        var checkin_days: Int? = null,
        var order: String? = null,
        var order_by: String? = null,
        var sort_type: Boolean? = null,
        var bedroomsList: ArrayList<Filter> = arrayListOf(),
        var facilitiesList: ArrayList<Filter> = arrayListOf(),
        var check_inList: ArrayList<Filter> = arrayListOf(),
        var tenancyList: ArrayList<Filter> = arrayListOf()
) : Parcelable
