/*
 * Pairs a user signature string with an identifier, and only the identifier is mutable.
 */
package com.velnevia.mlgb.mvp.model.entity

data class NearMemberInfo(
        val user_sign: String,
        var identifier: String
)
