/*
 * Groups a display string and an int value with the FilterList for tenancy, bedrooms, facilities
 * and check_in.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Total(val display: String,
                 val tenancy: FilterList,
                 val value: Int,
                 val bedrooms: FilterList,
                 val facilities: FilterList,
                 val check_in: FilterList)
