/*
 * Groups string settings: site and setting ids, user id and name, is_vip, user level and two
 * further values.
 */
package com.velnevia.mlgb.mvp.model.entity

data class XiaonengConfig(
        val site_id: String,
        val setting_id: String,
        val uid: String,
        val uname: String,
        val is_vip: String,
        val user_level: String,
        val erp_param: String,
        val xiaoneng_src: String )
