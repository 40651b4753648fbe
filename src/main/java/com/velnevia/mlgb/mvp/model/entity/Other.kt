package com.velnevia.mlgb.mvp.model.entity

/**
 * A free room of the same flat as shown in the other-rooms pager.
 */
data class Other(
        val name: String,
        val area: Int,
        val direction: String,
        val tags: List<String>,
        val price: Double,
        val background: String,
        val is_pre: Boolean,
        val id: String
)
