/*
 * Pairs a progress text with an integer progress_time value.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Progress( val progress: String,
                     val progress_time: Int
)
