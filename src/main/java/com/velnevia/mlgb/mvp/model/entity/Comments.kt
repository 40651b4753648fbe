package com.velnevia.mlgb.mvp.model.entity

/**
 * <pre>
 *     desc   : 评论列表实体类
 * </pre>
 */
data class Comments(
    val page_size: Int,
    val data: List<Comment>?,
    var page: Int,
    val total_count: Int,
    val page_count: Int,
    val reply_comment: Comment
)
