/*
 * Holds the content of a post to publish: an id, an optional nickname, the required text, a list
 * of PictureInfo, two optional coordinate pairs and a location string. Only the constructor
 * assigns fields. equals, hashCode and toString cover all nine fields in declaration order, so
 * bodies with the same content compare equal and hash alike.
 */
package com.velnevia.mlgb.mvp.model.body;

import com.velnevia.mlgb.mvp.model.entity.PictureInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PublishPaperBody {
  private final int glimpse_id;
  private final String nickname;
  private final String text;
  private final List<PictureInfo> pictures;
  /**
   * The coordinates are boxed Double, so each one can be null independently of the others.
   */
  private Double device_lat;
  private Double device_lng;
  private Double lat;
  private Double lng;
  private String location;

  public PublishPaperBody(int glimpse_id, String nickname, String text, List<PictureInfo> pictures,
      Double device_lat, Double device_lng, Double lat, Double lng, String location) {
    super();
    // Only text and pictures are checked for null; nickname, the four coordinates and location may
    // all be null.
    Intrinsics.checkParameterIsNotNull(text, "text");
    Intrinsics.checkParameterIsNotNull(pictures, "pictures");
    this.glimpse_id = glimpse_id;
    this.nickname = nickname;
    this.text = text;
    this.pictures = pictures;
    this.device_lat = device_lat;
    this.device_lng = device_lng;
    this.lat = lat;
    this.lng = lng;
    this.location = location;
  }

  public String toString() {
    return "PublishPaperBody(glimpse_id=" + this.glimpse_id + ", nickname=" + this.nickname
        + ", text=" + this.text + ", pictures=" + this.pictures + ", device_lat="
        + this.device_lat + ", device_lng=" + this.device_lng + ", lat=" + this.lat + ", lng="
        + this.lng + ", location=" + this.location + ")";
  }

  /**
   * A null field contributes 0 to the fold. Boxed Doubles hash by value, which agrees with the
   * Double.equals comparison that equals relies on.
   */
  public int hashCode() {
    int result = Integer.hashCode(this.glimpse_id);
    result = result * 31 + (this.nickname != null ? this.nickname.hashCode() : 0);
    result = result * 31 + (this.text != null ? this.text.hashCode() : 0);
    result = result * 31 + (this.pictures != null ? this.pictures.hashCode() : 0);
    result = result * 31 + (this.device_lat != null ? this.device_lat.hashCode() : 0);
    result = result * 31 + (this.device_lng != null ? this.device_lng.hashCode() : 0);
    result = result * 31 + (this.lat != null ? this.lat.hashCode() : 0);
    result = result * 31 + (this.lng != null ? this.lng.hashCode() : 0);
    result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
    return result;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PublishPaperBody) {
        PublishPaperBody body = (PublishPaperBody)other;
        // Compares every field. The boxed coordinates go through Double.equals, so two null
        // coordinates match and a null never matches a number.
        if (this.glimpse_id == body.glimpse_id && Intrinsics.areEqual(this.nickname, body.nickname) && Intrinsics.areEqual(this.text, body.text) && Intrinsics.areEqual(this.pictures, body.pictures) && Intrinsics.areEqual(this.device_lat, body.device_lat) && Intrinsics.areEqual(this.device_lng, body.device_lng) && Intrinsics.areEqual(this.lat, body.lat) && Intrinsics.areEqual(this.lng, body.lng) && Intrinsics.areEqual(this.location, body.location)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
