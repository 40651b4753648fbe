/*
 * Data holder for a contract's room, where contract_end_date may be null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class StewardRoom(
        val contract_id: String,
        val house_info: String,
        val room_name:String,
        val contract_end_date: String?
)
