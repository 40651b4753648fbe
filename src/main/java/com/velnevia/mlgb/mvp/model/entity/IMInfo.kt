/*
 * Holds a user signature plus an identifier that can be reassigned.
 */
package com.velnevia.mlgb.mvp.model.entity

data class IMInfo(val user_sign: String, var identifier: String, var activated: Boolean = true/*默认开通,默认为true*/)
