/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

import java.util.Map;

public class TIMFriend {
    private final TIMUserProfile timUserProfile;
    private final Map<String, byte[]> customInfo;

    public TIMFriend(TIMUserProfile profile, Map<String, byte[]> customInfo) {
        this.timUserProfile = profile;
        this.customInfo = customInfo;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }

    /** This user's custom fields on the friend. */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
