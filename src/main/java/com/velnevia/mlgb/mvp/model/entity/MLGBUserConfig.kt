/*
 * Stores one named setting; section defaults to "MLGB" when not given.
 */
package com.velnevia.mlgb.mvp.model.entity

data class MLGBUserConfig(
        val name: String,
        val value: String,
        val section: String = "MLGB"
)
