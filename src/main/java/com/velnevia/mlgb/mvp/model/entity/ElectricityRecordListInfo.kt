package com.velnevia.mlgb.mvp.model.entity

/**
 * @description 充值记录列表信息
 */
data class ElectricityRecordListInfo (val page_size: Int, val page: Int, val total_count: Int, val page_count: Int, val data: List<ElectricityRecordData>)
