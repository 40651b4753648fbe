/*
 * Logs the outcome of marking a conversation read, tagging each line with toId. Failures are only
 * logged and are never passed on.
 */
package com.velnevia.mlgb.tools

import android.util.Log

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt

class SetReadCallback(val conExt: TIMConversationExt, val toId: String) : TIMCallBack {
    override fun onSuccess() {
        Log.d("sendRead", "success mess imId: toId:$toId")
        Log.d("test_isRead", "success mess imId: toId:$toId")
    }

    override fun onError(code: Int, msg: String?) {
        Log.d("sendRead_err", "$msg" + "imId: toId:$toId")
    }

}
