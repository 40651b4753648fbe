/*
 * Immutable value holding a group chat member's user, userName and nickName strings.
 */
package com.velnevia.mlgb.tools

data class GroupChatInfo(
        val user: String,
        val userName: String,
        val nickName: String
)
