/*
 * Carries the single resource_id string returned for a room chat.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomChatResult(val resource_id: String)
