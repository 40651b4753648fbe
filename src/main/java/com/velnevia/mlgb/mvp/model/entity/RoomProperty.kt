/*
 * Pairs a numeric id with a name for one room property.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomProperty(val id: Int,val name: String)
