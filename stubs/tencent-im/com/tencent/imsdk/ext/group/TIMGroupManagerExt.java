/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import standin.im.ImServer;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /** The groups this user is a member of. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        if (ImServer.loginUser().isEmpty()) cb.onError(ImServer.ERR_LOGIN, "not logged in");
        else cb.onSuccess(ImServer.joinedGroups());
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        List<TIMGroupDetailInfo> list = ImServer.groupDetails(groupIds);
        if (list == null) cb.onError(ImServer.ERR_NO_GROUP, "no such group");
        else cb.onSuccess(list);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        getGroupDetailInfo(groupIds, cb);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> list = ImServer.members(groupId);
        if (list == null) cb.onError(ImServer.ERR_NO_GROUP, "no such group");
        else cb.onSuccess(list);
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        if (ImServer.isMember(groupId, ImServer.loginUser())) cb.onSuccess(new TIMGroupSelfInfo());
        else cb.onError(ImServer.ERR_NOT_MEMBER, "not a member of " + groupId);
    }
}
