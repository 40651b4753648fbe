/*
 * Holds one display label with optional integer lower and upper bounds, either of which may be
 * null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class BudgetFilter(
    val display: String,
    val low: Int?,
    val high: Int?
)
