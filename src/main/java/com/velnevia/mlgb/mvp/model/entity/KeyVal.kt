/*
 * Holds one name and value pair as two immutable strings.
 */
package com.velnevia.mlgb.mvp.model.entity

data class KeyVal (
		val name: String,
		val value: String
)
