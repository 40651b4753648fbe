/*
 * Holds one relet bill: its amounts, bill lines, billing cycle bounds, due date and an untyped pay
 * time.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ReletBill(
    val ActualAmount: Double?,
    val Amount: Double,
    val BillLines: List<BillLine>,
    val BillSerialNo: Int,
    val BillingCycleBegin: String?,
    val BillingCycleEnd: String?,
    val Id: String,
    val NeedPayDate: String,
    val PayTime: Any?
)
