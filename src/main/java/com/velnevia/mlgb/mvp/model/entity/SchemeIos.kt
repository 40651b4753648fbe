package com.velnevia.mlgb.mvp.model.entity

/**
 * ios scheme参数
 */
 data class SchemeIos(
        val scheme: String,
        val scheme_param: String
)
