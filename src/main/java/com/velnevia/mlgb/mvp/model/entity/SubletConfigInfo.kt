/*
 * Holds the sublet configuration: city ids, paired minimum and maximum bounds for area, price,
 * total floors, room counts and pictures, two optional URLs, and lists of amenities, room
 * properties and property types.
 */
package com.velnevia.mlgb.mvp.model.entity

/**
 * Plain immutable holder that does no checking that a minimum stays at or below its maximum.
 */
data class SubletConfigInfo(
  val city_ids: List<Int>,
  val min_area: Int,
  val max_area: Int,
  val min_price: Int,
  val max_price: Int,
  val min_total_floor: Int,
  val max_total_floor: Int,
  val min_bedrooms: Int,
  val max_bedrooms: Int,
  val min_living_rooms: Int,
  val max_living_rooms: Int,
  val min_bathrooms: Int,
  val max_bathrooms: Int,
  val min_pictures: Int,
  val sublet_what_url: String?,
  val sublet_rule_url: String?,
  val max_pictures: String,
  val room_amenities: List<Int>,
  val room_properties: List<RoomProperty>,
  val property_types: List<PropertyType>
)
