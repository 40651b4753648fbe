/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupMemberInfo {
    private final String user, nameCard;
    private final Map<String, byte[]> customInfo;

    public TIMGroupMemberInfo(String user, String nameCard, Map<String, byte[]> customInfo) {
        this.user = user;
        this.nameCard = nameCard;
        this.customInfo = customInfo;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
