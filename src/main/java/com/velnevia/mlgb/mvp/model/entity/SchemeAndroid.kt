package com.velnevia.mlgb.mvp.model.entity

/**
 * 安卓scheme参数
 */
data class SchemeAndroid(
        val scheme: String,
        val scheme_param: String
)
