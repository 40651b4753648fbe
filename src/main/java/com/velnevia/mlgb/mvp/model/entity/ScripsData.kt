/*
 * Holds one entry: its id, a numeric type and its Scrip.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ScripsData(val id: String, val type: Int, val scrip: Scrip)
