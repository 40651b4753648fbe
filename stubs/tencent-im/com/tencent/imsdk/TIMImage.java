/* Stand-in for the Tencent IM SDK class of this name (not Tencent's code): only the members the app calls, working on the in-memory IM in standin.im.ImServer. */
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final long width, height;
    private final String url;

    public TIMImage(TIMImageType type, long width, long height, String url) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
