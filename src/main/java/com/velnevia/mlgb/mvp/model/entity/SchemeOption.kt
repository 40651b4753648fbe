package com.velnevia.mlgb.mvp.model.entity

/**
 * scheme参数
 */
data class SchemeOption(
        val ios: SchemeIos?,
        val android: SchemeAndroid
)
