/*
 * Holds one transaction row: a title, the numeric amount, and preformatted time and amount texts.
 */
package com.velnevia.mlgb.mvp.model.entity

data class WalletDetail(
        val title: String,
        val transaction_time_text: String,
        val transaction_amount: Double,
        val transaction_amount_text: String
)
