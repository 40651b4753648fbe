/*
 * Immutable value holder for one service record, pairing a numeric status with its display text.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ServiceRecordItem(
        val created_timestamp: Long,
        val icon: String,
        val id: String,
        val name: String,
        val selling_price_desc: String,
        val status: Int,
        val status_desc: String)
