/*
 * Describes one room icon by id, name, icon and icon_url.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomIcon(
    val id: Int,
    val name: String,
    val icon: String,
    val icon_url: String
)
