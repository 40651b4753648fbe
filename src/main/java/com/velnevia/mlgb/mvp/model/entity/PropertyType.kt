/*
 * Pairs a property type's integer id with its name.
 */
package com.velnevia.mlgb.mvp.model.entity

data class PropertyType(
        val id: Int,
        val name: String
)
