package com.velnevia.mlgb.mvp.model.entity

/**
 * The wallet's transactions.
 */
data class TransactionRecords(val data: List<WalletDetail>)
