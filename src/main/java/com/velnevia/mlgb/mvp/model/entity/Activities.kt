package com.velnevia.mlgb.mvp.model.entity

/**
 * 活动信息表
 */
data class Activities(
        var id: Int,
        val index_launch_popup: ActivityInfo?,
        val index_top_slideshow: ActivityInfo?,
        val messages_floating_icon: ActivityInfo?
)
