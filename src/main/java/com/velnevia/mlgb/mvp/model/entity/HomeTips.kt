/*
 * One page of tips; data may be null, unlike the counters.
 */
package com.velnevia.mlgb.mvp.model.entity

data class HomeTips(
        val page_size: Int,
        val data: ArrayList<TipsData>?,
        val page: Int,
        val total_count: Int,
        val page_count: Int
)
