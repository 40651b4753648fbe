package com.velnevia.mlgb.mvp.model.entity

/**
 * <pre>
 *     desc   : 合同签名实体类
 * </pre>
 */
data class ContractSignModel(
    val ContractID: String,
    val ContractUrl: String,
    val EndDate: String,
    val PayMethod: Int,
    val Room: ReletRoomInfo,
    val SignUrl: String,
    val StartDate: String,
    val TenantCertificateNumber: String,
    val TenantName: String,
    val TenantPhone: String
)
