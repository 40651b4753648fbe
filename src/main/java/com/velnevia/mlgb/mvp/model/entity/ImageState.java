/*
 * Tells ImageMessage whether getUrl(Context) reads the bitmap field or the url field.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum ImageState {
    BITMAP, URL
}
