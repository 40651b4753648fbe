/*
 * Pairs a text string with a mutable checked flag.
 */
package com.velnevia.mlgb.mvp.model.entity

data class TextBean(val text: String, var isChecked: Boolean)
