/*
 * Holds one point of interest as a mutable record that callers can fill in after construction.
 */
package com.velnevia.mlgb.tools.location

import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng

/**
 * Text fields default to empty strings yet accept null; latLng defaults to null.
 */
data class PoiInfo(
        var name: String? = "",// 名称
        var uid: String? = "",// 唯一标识
        var address: String? = "",// 地址
        var province: String? = "",// 省
        var city: String? = "",// 市
        var area: String? = "",// 区
        var street_id: String? = "",// 街道id
        var phoneNum: String? = "",// 电话号码
        var postCode: String? = "",// 邮编
        var latLng: MlgbLatLng? = null
)
