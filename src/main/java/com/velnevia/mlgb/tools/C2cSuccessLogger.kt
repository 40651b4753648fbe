/*
 * Logs a fixed debug tag and message for each list it receives and ignores the list's contents.
 */
package com.velnevia.mlgb.tools

import android.util.Log
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import io.reactivex.functions.Consumer

object C2cSuccessLogger : Consumer<List<ChatInfo>> {
    override fun accept(data: List<ChatInfo>) {
        Log.d("testIm","c2c_success")

    }
}
