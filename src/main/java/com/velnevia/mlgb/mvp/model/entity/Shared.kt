/*
 * Groups a display label and an integer value with four filter lists for bedrooms, tenancy,
 * facilities and check-in.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Shared(val display: String,
                  val value: Int,
                  val bedrooms: FilterList,
                  val tenancy: FilterList,
                  val facilities: FilterList,
                  val check_in: FilterList
)
