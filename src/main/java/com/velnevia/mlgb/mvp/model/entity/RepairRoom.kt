/*
 * Plain immutable record of a contract id, house info and room name.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RepairRoom(val contract_id:String,val house_info:String,val room_name:String)
