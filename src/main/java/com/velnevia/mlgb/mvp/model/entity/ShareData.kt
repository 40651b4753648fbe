/*
 * Describes content to share. Only title and desc must be given; url and path have defaults.
 */
package com.velnevia.mlgb.mvp.model.entity

data class ShareData(val originId: String? = null,
                     val title: String,
                     val desc: String,
                     val url: String = "https://m.rentals.example/",
                     val thumbImage: String? = null,
                     val hdImage: String? = null,
                     val path: String = " ")
