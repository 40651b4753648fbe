/*
 * Pairs an amenity id with its display name and icon string.
 */
package com.velnevia.mlgb.mvp.model.entity

data class HouseAmenity(
        val id: Int,
        val name: String,
        val icon: String
)
