/*
 * An icon entry: a numeric id, a name, an icon name and an icon URL.
 */
package com.velnevia.mlgb.mvp.model.entity

data class SearchIcon(
        val id: Int,
        val name: String,
        val icon_name: String,
        val icon_url: String
)
