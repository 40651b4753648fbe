/*
 * Starts a friend list request on each subscription and passes this source and the emitter to
 * FriendListCallback. FriendListCallback handles what reaches the emitter; this class emits
 * nothing itself.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMFriendshipManager
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class C2cChatListSource(val outer: IMManager) : ObservableOnSubscribe<List<ChatInfo>> {
    override fun subscribe(emitter: ObservableEmitter<List<ChatInfo>>) {
        // Every subscription sends a new request to the SDK.
        TIMFriendshipManager.getInstance().getFriendList(FriendListCallback(this, emitter))
    }
}
