/*
 * Mutable holder implementing IShareMedia: it stores text fields and a thumbnail Bitmap through
 * plain getters and setters, with no validation or required call order.
 */
package com.velnevia.mlgb.tools.socailextention;

import android.graphics.Bitmap;

import com.tsy.sdk.social.share_media.IShareMedia;

public class ShareWxAppMedia implements IShareMedia {
    /**
     * The URL and path start as empty strings, so their getters return "" until set; the other
     * fields stay null.
     */
    private String mUrl = "";
    private String mPath = "";
    private String mOriginId;
    private String mTitle;
    private String mDesc;
    /**
     * The setter keeps the caller's Bitmap reference as given.
     */
    private Bitmap mThumb;

    public String getmDesc() {
        return mDesc;
    }

    public String getmOriginId() {
        return mOriginId;
    }

    public String getmPath() {
        return mPath;
    }

    public Bitmap getmThumb() {
        return mThumb;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setmOriginId(String mOriginId) {
        this.mOriginId = mOriginId;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmThumb(Bitmap mThumb) {
        this.mThumb = mThumb;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Setters accept null, so setmUrl(null) makes getmUrl return null.
     */
    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
