/*
 * Holds one page of service info records with its paging counters.
 */
package com.velnevia.mlgb.mvp.model.entity

data class MyServicesInfoResult(
        val data: List<MyServiceInfo>,
        val page: Int,
        val page_count: Int,
        val page_size: Int,
        val total_count: Int
)
