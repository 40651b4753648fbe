/*
 * Data holder pairing an id and a name with an integer order_type.
 */
package com.velnevia.mlgb.mvp.model.entity

data class StewardInfoCategory(
        val id: String,
        val name: String,
        val order_type: Int
)
