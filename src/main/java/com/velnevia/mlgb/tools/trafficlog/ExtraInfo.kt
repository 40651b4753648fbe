/*
 * Groups three optional values, each defaulting to null so any subset can be given.
 */
package com.velnevia.mlgb.tools.trafficlog

data class ExtraInfo(val house_id: String? = null, val banner_id: String? = null, val banner_index: Int? = null)
