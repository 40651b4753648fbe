/*
 * Carries an integer glimpse_type code together with a resource_id string.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ChatResult(
    val glimpse_type: Int,
    val resource_id: String
)
