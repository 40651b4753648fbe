/*
 * Describes one sort option: its display text plus order_by and order values.
 */
package com.velnevia.mlgb.mvp.model.entity

data class QuerySort(
        val display: String,
        val order_by: String,
        val order: String
)
