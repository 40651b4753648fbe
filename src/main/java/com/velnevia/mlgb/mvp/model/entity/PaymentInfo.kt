package com.velnevia.mlgb.mvp.model.entity

/**
 * A mall service to pay for: its name and price as the server words it.
 */
data class PaymentInfo(val name: String, val selling_price_desc: String)
