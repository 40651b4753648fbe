/*
 * Holds one room service request: number, address, status and type codes with descriptions,
 * progress entries, and nullable remark, category and closing details.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomServiceDetail(
    val address: String,
    val category_name : String?,
    val progresses : List<Progress>,
    val remark: String?,
    val service_no: String,
    val service_status: Int,
    val service_status_desc: String,
    val closed_content: String?,
    val closed_time: Long?,
    val service_type: Int,
    val service_type_desc: String
)
