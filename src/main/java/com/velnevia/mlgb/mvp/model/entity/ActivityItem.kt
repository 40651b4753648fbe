/*
 * One entry in an ActivityInfo item list, where every field except id may be null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ActivityItem(
        val id: String,
        val title: String?,
        val authorization_required: Boolean?,
        val cover: String?,
        val sort: Int?,
        val background_color: String?,
        val link: String?,
        val interval: Int?,
        val target_client: String?,
        val target_version: String?)
