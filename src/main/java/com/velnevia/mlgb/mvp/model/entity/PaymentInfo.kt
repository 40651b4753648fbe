package com.velnevia.mlgb.mvp.model.entity

/**
 * The payment details of an order; the payment screen reads none of its fields.
 */
class PaymentInfo
