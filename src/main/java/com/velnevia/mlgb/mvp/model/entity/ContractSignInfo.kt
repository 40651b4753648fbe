package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * <pre>
 *     desc   : 合同签名详情实体类
 * </pre>
 */
@Parcelize
data class ContractSignInfo(val ContractID: String, val ContractUrl: String, val SignUrl: String) :
    Parcelable
