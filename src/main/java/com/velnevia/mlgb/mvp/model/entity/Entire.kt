package com.velnevia.mlgb.mvp.model.entity

/**
 * The whole-flat property type of query_config, with the same filter groups as Total and Shared.
 */
data class Entire(val display: String,
                  val value: Int,
                  val bedrooms: FilterList,
                  val tenancy: FilterList,
                  val facilities: FilterList,
                  val check_in: FilterList
)
