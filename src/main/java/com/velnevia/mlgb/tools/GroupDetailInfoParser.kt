package com.velnevia.mlgb.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import io.reactivex.functions.Function

internal object GroupDetailInfoParser: Function<List<TIMGroupDetailInfo>, LinkedHashMap<String, String>> {

    override fun apply(it: List<TIMGroupDetailInfo>): LinkedHashMap<String, String> {
        val custom = it.first().custom
        if (!custom.containsKey("Rooms")) {
            return LinkedHashMap<String, String>()
        }

        val bytes = custom["Rooms"]
        val result = bytes?.let { bs ->
            val json = String(bs)
            Gson().fromJson<LinkedHashMap<String, String>>(json, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
        }

        return result ?: LinkedHashMap<String, String>()
    }
}
