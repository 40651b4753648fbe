/*
 * Immutable value holding a user id, a room id and an activation flag.
 */
package com.velnevia.mlgb.tools

data class ImUserInfo(
        val userId: String,
        val roomId: String,
        val isActivated: Boolean
)
