/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
    private final String groupId;
    private final boolean silenceAll;

    public TIMGroupBaseInfo(String groupId, boolean silenceAll) {
        this.groupId = groupId;
        this.silenceAll = silenceAll;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }
}
