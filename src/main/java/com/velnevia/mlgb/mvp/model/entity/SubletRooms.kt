/*
 * Wraps a nullable list of sublet rooms with a has_normal_sublet flag.
 */
package com.velnevia.mlgb.mvp.model.entity

data class SubletRooms(
  val items: List<SubletRoom>?,
  val has_normal_sublet: Boolean
)
