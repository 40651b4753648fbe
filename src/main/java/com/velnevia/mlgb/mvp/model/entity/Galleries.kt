/*
 * Holds two non-null lists of strings, one per field.
 */
package com.velnevia.mlgb.mvp.model.entity

data class Galleries(val A房间: List<String>, val 公共区域: List<String>)
