/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.ext.group;

import java.util.Map;

public class TIMGroupDetailInfo {
    private final String groupId, groupName, faceUrl;
    private final Map<String, byte[]> custom;

    public TIMGroupDetailInfo(String groupId, String groupName, String faceUrl, Map<String, byte[]> custom) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.custom = custom;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
