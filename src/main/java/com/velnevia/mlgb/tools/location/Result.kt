/*
 * Holds one place result as an immutable record in which every field is required and non-null.
 */
package com.velnevia.mlgb.tools.location

/**
 * Unlike PoiInfo, no field here has a default, so every value must be supplied at construction.
 */
data class Result(val name: String,//名称
                           val location: Location,//获取经纬度
                           val address: String,//地址
                           val province: String,//获取省
                           val city: String,//获取城市
                           val area: String,//获取区
                           val telephone: String,//手机号码
                           val detail: Int,
                           val uid: String,//唯一标识
                           val street_id: String//街道id
)
