/*
 * Wallet page data: optional user name and photo, wallet text, and the transaction records.
 */
package com.velnevia.mlgb.mvp.model.entity

data class WalletDetailInfo(
        val username:String?,
        val profile_photo:String?,
        val wallet_text:String,
        val transaction_records: TransactionRecords

)
