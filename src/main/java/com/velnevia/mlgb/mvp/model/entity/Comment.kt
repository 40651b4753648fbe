/*
 * Holds one comment with optional text, sender and recipient; is_from_me defaults to false.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Comment(
    val id: String,
    val text: String?,
    val from: UserInfo?,
    val is_from_me: Boolean = false,
    val to: UserInfo?,
    val created_time: String,
    val created_sns_time: String,
    val created_timestamp: Long
)
