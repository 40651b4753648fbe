/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupSettings {
    private Options groupInfoOptions = new Options(), memberInfoOptions = new Options();

    public void setGroupInfoOptions(Options options) {
        groupInfoOptions = options;
    }

    public void setMemberInfoOptions(Options options) {
        memberInfoOptions = options;
    }

    /** Which fields and custom tags of groups or members are fetched. */
    public static class Options {
        private long flags;
        private final List<String> customTags = new ArrayList<>();

        public void setFlags(long flags) {
            this.flags = flags;
        }

        public void addCustomTag(String tag) {
            customTags.add(tag);
        }

        public void setCustomTags(List<String> tags) {
            customTags.clear();
            customTags.addAll(tags);
        }
    }
}
