/*
 * Mutable chat payload holding a content string, an image string and a url.
 */
package com.velnevia.mlgb.mvp.model.entity

data class TextImageChatInfo(var content: String, var image: String, var url: String)
