package com.velnevia.mlgb.mvp.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One electricity sharing (a bill split between the flat's rooms): its rooms' shares, the meters,
 * the period and the payment vouchers.
 */
@Parcelize
data class ElectricityShareResult(
        val name: String,
        val sharings: List<Sharing>,
        val electrics: List<Electric>,
        val charge: Double,
        val sharing_datestamp: Long,
        val start_datestamp: Long?,
        val end_datestamp: Long?,
        val sharing_user_id: String?,
        val voucher_pics: List<String>
) : Parcelable
