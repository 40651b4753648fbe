/*
 * Wraps the SDK's group detail lookup as an Observable source. Each subscription asks for the
 * details of all given group ids and passes the callback's outcome to the emitter.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupDetailInfoSource(private val groupIds:List<String>) : ObservableOnSubscribe<List<TIMGroupDetailInfo>> {

    override fun subscribe(ob: ObservableEmitter<List<TIMGroupDetailInfo>>) {
        TIMGroupManagerExt.getInstance().getGroupInfo(groupIds,object : TIMValueCallBack<List<TIMGroupDetailInfo>> {
            override fun onSuccess(list: List<TIMGroupDetailInfo>?) {
                // A null or empty result is reported as an error, so subscribers never receive an
                // empty list.
                if (list == null || list.isEmpty()) {
                    ob.onError(Exception("getGroupDetailInfo return null"))
                    return
                }
                ob.onNext(list)
            }

            override fun onError(code: Int, desc: String?) {
                // The SDK's error code and description become the exception message.
                ob.onError(Exception("$code $desc"))
            }

        })
    }
}
