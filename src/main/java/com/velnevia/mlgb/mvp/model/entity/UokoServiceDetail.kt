package com.velnevia.mlgb.mvp.model.entity

/**
 * A tenant service order: its title, status, price text, shop, remark (with the parts to highlight)
 * and the detail sections as name/value rows.
 */
data class UokoServiceDetail(
        val title: String?,
        val status: Int?,
        val status_desc: String?,
        val selling_price_desc: String?,
        val shop_name: String?,
        val remark: String?,
        val remark_highlight: List<String>?,
        val details: List<List<KeyVal>>?
)
