package com.velnevia.mlgb.mvp.model.entity

/**
 * One page of followers or followed users.
 */
data class Follower(val page: Int, val page_size: Int, val page_count: Int, val total_count: Int, val data: List<UserInfo>)
