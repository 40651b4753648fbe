/*
 * Fetches the members of one group through the SDK on each subscription. It emits them as
 * GroupChatInfo records, or emits an error if the SDK call fails.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupMemberInfoSource(private val groupId: String) : ObservableOnSubscribe<List<GroupChatInfo>> {

    override fun subscribe(ob: ObservableEmitter<List<GroupChatInfo>>) {
        TIMGroupManagerExt.getInstance().getGroupMembers(this.groupId, object : TIMValueCallBack<List<TIMGroupMemberInfo>> {
            override fun onSuccess(infoList: List<TIMGroupMemberInfo>) {
                // The member's user id fills the first two constructor arguments and the name card
                // fills the third. The SDK's order is kept.
                val result = infoList.map {
                    GroupChatInfo(
                            it.user,
                            it.user,
                            it.nameCard
                    )
                }
                ob.onNext(result)

            }

            override fun onError(code: Int, desc: String) {
                // The SDK code and description are dropped, so subscribers see only this fixed
                // message.
                ob.onError(Exception("get info err"))
            }

        })
    }
}
