package com.velnevia.mlgb.mvp.model.entity

/**
 * <pre>
 *     desc   : 小区实体类
 * </pre>
 */
data class Community(
    val community_id: String,
    val community: String,
    val lat: Double,
    val lng: Double,
    val has_vacancy: Boolean,
    val roommate_avatars: List<String>?
)
