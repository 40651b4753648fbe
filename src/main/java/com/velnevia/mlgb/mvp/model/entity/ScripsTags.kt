/*
 * Groups tags under an id and name and keeps hot tags apart from the rest. Either list may be
 * null.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ScripsTags(
        val id: String,
        val name: String?,
        val hot_tags: ArrayList<ScripsTag>?,
        val tags: ArrayList<ScripsTag>?
)
