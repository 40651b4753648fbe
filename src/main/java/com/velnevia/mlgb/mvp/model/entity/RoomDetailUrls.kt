/*
 * Holds two non-null URL strings for brand questions and brand service.
 */
package com.velnevia.mlgb.mvp.model.entity

data class RoomDetailUrls(
    val brand_question_url: String,
    val brand_service_url: String
)
