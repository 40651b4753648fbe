/*
 * Holds a push message's extras: msg_id, scheme, two image strings, and a scheme_params map that
 * may be null.
 */
package com.velnevia.mlgb.mvp.model.entity

import java.util.HashMap

data class PushExtras(
        val msg_id: String,
        val scheme: String,
        val notice_img: String,
        val content_img: String,
        val scheme_params: HashMap<String, String>?
)
