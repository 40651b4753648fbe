/*
 * Data holder for an item with an id, a name and an integer price.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Sku(
        val id: String,
        val name: String,
        val price: Int
)
