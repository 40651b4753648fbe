/*
 * Describes a recommended keyword that java.io object streams can serialize.
 */
package com.velnevia.mlgb.mvp.model.entity

import java.io.Serializable

data class KeyWordRecommendBean(
        val name: String,
        val desc: String,
        val type: Int,
        val rooms_count: Int,
        val rooms_param: RecommendParam?,
        var lat: Double? = null,
        var lng: Double? = null,
        private val serialVersionUID: Long = 0
) : Serializable
