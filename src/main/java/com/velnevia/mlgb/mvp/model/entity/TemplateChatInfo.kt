/*
 * Holds a chat template's title, body text, nullable cover and SchemeOption.
 */
package com.velnevia.mlgb.mvp.model.entity

data class TemplateChatInfo(val title: String, val content: String, val cover: String?, val option: SchemeOption)
