/*
 * Holds a tip's author details, content, tags and pics. like and is_like are var, so like state
 * changes without copying the object.
 */
package com.velnevia.mlgb.mvp.model.entity

data class TipsData(val id: String,
                    val author_nickname: String,
                    val author_avatar: String,
                    val content: String,
                    val tags: List<String>,
                    val pics: List<String>,
                    var like: Int,
                    var is_like: Boolean)
