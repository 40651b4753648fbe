/* Stand-in for Matisse (com.zhihu.matisse), not its code: the members the app calls, with a plain picker (MatisseActivity) that lists the images on the device and returns the chosen ones. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
