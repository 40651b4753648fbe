/*
 * Holds Qiniu storage settings as four strings: Domain, Bucket, Token and Prefix.
 */
package com.velnevia.mlgb.mvp.model.entity

data class QiniuConfig (
        val Domain: String,
        val Bucket: String,
        val Token: String,
        val Prefix: String)
