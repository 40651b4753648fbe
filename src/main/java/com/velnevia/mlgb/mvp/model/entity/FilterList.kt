package com.velnevia.mlgb.mvp.model.entity

/**
 * A titled group of filter choices in the launch config's query_config.
 */
data class FilterList(
        val display: String,
        val items: ArrayList<Filter>
)
