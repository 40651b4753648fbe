/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import java.util.List;

import standin.im.ImServer;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Profiles of the known users among ids. */
    public void getUsersProfile(List<String> ids, TIMValueCallBack<List<TIMUserProfile>> cb) {
        getUsersProfile(ids, false, cb);
    }

    public void getUsersProfile(List<String> ids, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (ImServer.loginUser().isEmpty()) cb.onError(ImServer.ERR_LOGIN, "not logged in");
        else cb.onSuccess(ImServer.profiles(ids));
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> cb) {
        if (ImServer.loginUser().isEmpty()) cb.onError(ImServer.ERR_LOGIN, "not logged in");
        else cb.onSuccess(ImServer.friends());
    }
}
