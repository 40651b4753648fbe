/*
 * Groups launch-time configuration into one immutable value: a version string, lists of cities,
 * query sorts and icons, and nested settings objects.
 */
package com.velnevia.mlgb.mvp.model.entity

data class LaunchConfigBean(
        val version: String,
        val xiaoneng: String,
        val service_num: String?,
        val avc_sdk_app_id: Int,
        val room_detail_urls: RoomDetailUrls,
        val cities: List<City>,
        val query_config: QueryConfig,
        val query_sort: List<QuerySort>,
        val room_icons: List<RoomIcon>,
        val search_icons: List<SearchIcon>,
        val mine_room_icons: List<FunctionButton>,
        val mine_room_icons_v2: List<FunctionButton>?,
        val mine_icons: List<FunctionButton>?,
        val sublet_config: SubletConfigInfo,
        val emojis: String?,
        val issue_url: String?

)
