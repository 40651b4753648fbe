/*
 * Describes one activity slot: its size, name, type and optional items.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ActivityInfo(
        val height: Int,
        val items: List<ActivityItem>?,
        val name: String,
        val type: Int,
        val width: Int)
