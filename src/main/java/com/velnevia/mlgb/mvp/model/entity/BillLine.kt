/*
 * Plain holder for one bill line's amounts, billing cycle bounds, category, flags and promotion;
 * unlike the other entities here it has no Parcelable support.
 */
package com.velnevia.mlgb.mvp.model.entity

data class BillLine (
    val ActualAmount: Double,
    val Amount: Double,
    val AssociateBillLineId: Any?,
    val BillingCycleBegin: String?,
    val BillingCycleEnd: String?,
    val Category: Int,
    val CategoryDesc: String,
    val Description: String?,
    val Flags: Int,
    val Id: String,
    val Promotion: String?,
    val PromotionAmount: Double?,
    val Remark: String,
    val SpanDays: Int
)
