/*
 * Two coordinate system labels, BD_09 and GCJ_02, as bare constants.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum LatLngType {
    BD_09, GCJ_02
}
