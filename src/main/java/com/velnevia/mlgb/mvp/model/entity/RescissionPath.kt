/*
 * Serializable holder of a status and two URLs, all nullable and defaulting to null.
 */
package com.velnevia.mlgb.mvp.model.entity

import java.io.Serializable

data class RescissionPath(
    var status: Int? = null,
    var preview_pdf_url: String? = null,
    var sign_url: String? = null
) : Serializable
