/*
 * Holds one page of Scrip results plus its paging counters.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Scrips(
        val page_size: Int,
        val data: MutableList<Scrip>,
        val page: Int,
        val total_count: Int,
        val page_count: Int
)
