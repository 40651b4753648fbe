/*
 * Bundles the area filter groups and the subway filter groups together.
 */
package com.velnevia.mlgb.mvp.model.entity

data class SearchFilterBean(
        val searchAreaBean: ArrayList<SearchAreaBean>,
        val searchSubwayBean: ArrayList<SearchSubwayBean>
)
