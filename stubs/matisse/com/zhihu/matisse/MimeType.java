/* Stand-in for Matisse (com.zhihu.matisse), not its code: the members the app calls, with a plain picker (MatisseActivity) that lists the images on the device and returns the chosen ones. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    PNG("png"), JPEG("jpg", "jpeg");

    private final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public String[] extensions() {
        return extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
