/*
 * Plain data holder for one charge record, listed inside ElectricityRecordListInfo's paged data.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ElectricityRecordData(val id : String,val solution : Int,val name : String,val charge : Double,val created_time : String,val created_timestamp : Long)
