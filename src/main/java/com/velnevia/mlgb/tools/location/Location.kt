/*
 * Plain latitude and longitude pair, both stored as Double values.
 */
package com.velnevia.mlgb.tools.location

data class Location(
    val lat: Double,
    val lng: Double
)
