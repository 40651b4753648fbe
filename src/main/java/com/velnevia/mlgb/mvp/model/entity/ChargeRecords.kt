/*
 * Holds one page of service record items along with its paging counters and total count.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ChargeRecords(
    val data: List<ServiceRecordItem>,
    val page: Int,
    val page_count: Int,
    val page_size: Int,
    val total_count: Int
)
