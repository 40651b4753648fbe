/*
 * Holds a POI search response: status, message, total count and results.
 */
package com.velnevia.mlgb.tools.location

data class BaiduPoi(
    val status: Int,
    val message: String,
    val total: Int,
    val results: List<Result>
)
