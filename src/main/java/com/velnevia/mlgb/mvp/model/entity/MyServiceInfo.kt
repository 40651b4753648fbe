package com.velnevia.mlgb.mvp.model.entity

/**
 * 服务详情
 */
data class MyServiceInfo(
    /**
     * 地址
     */
    val address: String,

    /**
     * 服务类型
     */
    val category_name: String?,

    /**
     * 申请时间
     */
    val create_time: Long,

    /**
     * 描述信息
     */
    val remark: String,

    /**
     * 工单号
     */
    val service_no: String,

    /**
     * 订单ID
     */
    val id: String,

    /**
     * 工单状态
     */
    val service_status: Int,

    /**
     * 服务状态
     */
    val service_status_desc: String,

    /**
     * 服务类型
     */
    val service_type_desc: String,

    /**
     * 验收人姓名
     */
    val acceptance_user_name: String?,

    /**
     * 验收人电话
     */
    val acceptance_user_phone: String?,

    /**
     * 关闭原因
     */
    val closed_content: String?,

    /**
     * 关闭时间
     */
    val closed_time: Long?,

    /**
     * 计划开始时间
     */
    val plan_start_time: Long?,

    /**
     * 计划结束时间
     */
    val plan_end_time: Long?,

    /**
     * 完成时间
     */
    val finish_time: Long?,

    /**
     * 是否来自系统派发
     */
    val is_from_system: Boolean?
)
