/*
 * Holds a sublet post response: a need_auth flag and a sublet_id string.
 */
package com.velnevia.mlgb.mvp.model.entity

data class PostSubletResult(
        val need_auth: Boolean,
        val sublet_id: String
)
