/*
 * Carries the fields of a sublet listing as one value object that can cross Android component
 * boundaries through a Parcel. Those fields are location, layout, price, free text, amenity and
 * property code lists, and picture lists. Callers build it with the full constructor, either
 * directly or through the masked constructor, which fills defaults for the trailing optional
 * fields. writeToParcel and Creator.createFromParcel must keep exactly the same field order and
 * encoding, because the parcel carries no field names. equals, hashCode and toString all cover the
 * same eighteen fields in declaration order, so two bodies with equal content compare equal and
 * hash alike.
 */
package com.velnevia.mlgb.mvp.model.body;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布转租请求
 */
public final class PostSubletBody implements Parcelable {

  /**
   * Android looks up this static CREATOR field by name to rebuild Parcelable instances. It is
   * raw-typed, so createFromParcel returns Object and callers must cast the result.
   */
  public static final Parcelable.Creator CREATOR = new Creator();

  private final int city_id;
  private final String community_id;
  private final String house_number;
  private final int property_type;
  private final int floor;
  private final int total_floor;
  private final double area;
  private final int bedrooms;
  private final double price;
  private final int living_rooms;
  private final int bathrooms;
  /**
   * The fields from here down are not final. declaration, room_amenities, room_properties,
   * pictures, cover and picture_uri have setters, while sublet_id can only be set through a
   * constructor.
   */
  private String declaration;
  private List<Integer> room_amenities;
  private List<Integer> room_properties;
  private String sublet_id;
  private List<String> pictures;
  private String cover;
  private List<String> picture_uri;


  /**
   * Stores every argument as given, including the list references themselves, so later changes
   * made through a caller's list show through this body.
   */
  public PostSubletBody(
      int city_id,
      String community_id,
      String house_number,
      int property_type,
      int floor,
      int total_floor,
      double area,
      int bedrooms,
      double price,
      int living_rooms,
      int bathrooms,
      String declaration,
      List<Integer> room_amenities,
      List<Integer> room_properties,
      String sublet_id,
      List<String> pictures,
      String cover,
      List<String> picture_uri
  ) {
    super();
    // Seven reference arguments are rejected when null. sublet_id and picture_uri are not checked
    // and may be null.
    Intrinsics.checkParameterIsNotNull(community_id, "community_id");
    Intrinsics.checkParameterIsNotNull(house_number, "house_number");
    Intrinsics.checkParameterIsNotNull(declaration, "declaration");
    Intrinsics.checkParameterIsNotNull(room_amenities, "room_amenities");
    Intrinsics.checkParameterIsNotNull(room_properties, "room_properties");
    Intrinsics.checkParameterIsNotNull(pictures, "pictures");
    Intrinsics.checkParameterIsNotNull(cover, "cover");
    this.city_id = city_id;
    this.community_id = community_id;
    this.house_number = house_number;
    this.property_type = property_type;
    this.floor = floor;
    this.total_floor = total_floor;
    this.area = area;
    this.bedrooms = bedrooms;
    this.price = price;
    this.living_rooms = living_rooms;
    this.bathrooms = bathrooms;
    this.declaration = declaration;
    this.room_amenities = room_amenities;
    this.room_properties = room_properties;
    this.sublet_id = sublet_id;
    this.pictures = pictures;
    this.cover = cover;
    this.picture_uri = picture_uri;
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public PostSubletBody(
      int city_id,
      String community_id,
      String house_number,
      int property_type,
      int floor,
      int total_floor,
      double area,
      int bedrooms,
      double price,
      int living_rooms,
      int bathrooms,
      String declaration,
      List<Integer> room_amenities,
      List<Integer> room_properties,
      String sublet_id,
      List<String> pictures,
      String cover,
      List<String> picture_uri,
      int mask,
      DefaultConstructorMarker marker
  ) {
    // Only bits 0x800 through 0x20000 are read, one bit per trailing argument from declaration to
    // picture_uri, so the first eleven arguments always pass through unchanged. For example, mask
    // 0x8800 sets bits 0x800 and 0x8000, so declaration becomes "" and pictures becomes Kotlin's
    // shared empty list, which cannot be added to; every other argument is kept.
    this(city_id, community_id, house_number, property_type, floor, total_floor, area, bedrooms, price,
        living_rooms, bathrooms,
        (mask & 0x800) != 0 ? "" : declaration,
        (mask & 0x1000) != 0 ? CollectionsKt.<Integer>emptyList() : room_amenities,
        (mask & 0x2000) != 0 ? CollectionsKt.<Integer>emptyList() : room_properties,
        (mask & 0x4000) != 0 ? null : sublet_id,
        (mask & 0x8000) != 0 ? CollectionsKt.<String>emptyList() : pictures,
        (mask & 0x10000) != 0 ? "" : cover,
        (mask & 0x20000) != 0 ? null : picture_uri);
  }

  /**
   * Returning zero tells Android the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Each setter for a non-null field rejects null and reports the parameter as "<set-?>", which
   * keeps the non-null guarantee the constructor set up.
   */
  public final void setDeclaration(String declaration) {
    Intrinsics.checkParameterIsNotNull(declaration, "<set-?>");
    this.declaration = declaration;
  }

  public final void setRoom_amenities(List<Integer> room_amenities) {
    Intrinsics.checkParameterIsNotNull(room_amenities, "<set-?>");
    this.room_amenities = room_amenities;
  }

  public final void setRoom_properties(List<Integer> room_properties) {
    Intrinsics.checkParameterIsNotNull(room_properties, "<set-?>");
    this.room_properties = room_properties;
  }

  public final void setPictures(List<String> pictures) {
    Intrinsics.checkParameterIsNotNull(pictures, "<set-?>");
    this.pictures = pictures;
  }

  public final void setCover(String cover) {
    Intrinsics.checkParameterIsNotNull(cover, "<set-?>");
    this.cover = cover;
  }

  public final List<String> getPicture_uri() {
    return this.picture_uri;
  }

  /**
   * picture_uri is the only list whose setter accepts null, and writeToParcel, equals and hashCode
   * all handle a null value there.
   */
  public final void setPicture_uri(List<String> picture_uri) {
    this.picture_uri = picture_uri;
  }

  @Override
  public String toString() {
    return "PostSubletBody(city_id=" + this.city_id + ", community_id=" + this.community_id
        + ", house_number=" + this.house_number + ", property_type=" + this.property_type
        + ", floor=" + this.floor + ", total_floor=" + this.total_floor + ", area=" + this.area
        + ", bedrooms=" + this.bedrooms + ", price=" + this.price + ", living_rooms="
        + this.living_rooms + ", bathrooms=" + this.bathrooms + ", declaration=" + this.declaration
        + ", room_amenities=" + this.room_amenities + ", room_properties=" + this.room_properties
        + ", sublet_id=" + this.sublet_id + ", pictures=" + this.pictures + ", cover=" + this.cover
        + ", picture_uri=" + this.picture_uri + ")";
  }

  @Override
  public int hashCode() {
    // Folds each field into result with the multiply-by-31 step, in declaration order. The doubles
    // go through Double.hashCode, so the hash agrees with the Double.compare test in equals.
    int result = Integer.hashCode(this.city_id);
    result = result * 31 + (this.community_id != null ? this.community_id.hashCode() : 0);
    result = result * 31 + (this.house_number != null ? this.house_number.hashCode() : 0);
    result = result * 31 + Integer.hashCode(this.property_type);
    result = result * 31 + Integer.hashCode(this.floor);
    result = result * 31 + Integer.hashCode(this.total_floor);
    result = result * 31 + Double.hashCode(this.area);
    result = result * 31 + Integer.hashCode(this.bedrooms);
    result = result * 31 + Double.hashCode(this.price);
    result = result * 31 + Integer.hashCode(this.living_rooms);
    result = result * 31 + Integer.hashCode(this.bathrooms);
    result = result * 31 + (this.declaration != null ? this.declaration.hashCode() : 0);
    result = result * 31 + (this.room_amenities != null ? this.room_amenities.hashCode() : 0);
    result = result * 31 + (this.room_properties != null ? this.room_properties.hashCode() : 0);
    result = result * 31 + (this.sublet_id != null ? this.sublet_id.hashCode() : 0);
    result = result * 31 + (this.pictures != null ? this.pictures.hashCode() : 0);
    result = result * 31 + (this.cover != null ? this.cover.hashCode() : 0);
    result = result * 31 + (this.picture_uri != null ? this.picture_uri.hashCode() : 0);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PostSubletBody) {
        PostSubletBody body = (PostSubletBody) other;
        // Compares all eighteen fields. area and price use Double.compare, so NaN matches NaN and
        // 0.0 differs from -0.0, in line with Double.hashCode. The lists compare element by
        // element through their own equals.
        if (this.city_id == body.city_id
            && Intrinsics.areEqual(this.community_id, body.community_id)
            && Intrinsics.areEqual(this.house_number, body.house_number)
            && this.property_type == body.property_type
            && this.floor == body.floor
            && this.total_floor == body.total_floor
            && Double.compare(this.area, body.area) == 0
            && this.bedrooms == body.bedrooms
            && Double.compare(this.price, body.price) == 0
            && this.living_rooms == body.living_rooms
            && this.bathrooms == body.bathrooms
            && Intrinsics.areEqual(this.declaration, body.declaration)
            && Intrinsics.areEqual(this.room_amenities, body.room_amenities)
            && Intrinsics.areEqual(this.room_properties, body.room_properties)
            && Intrinsics.areEqual(this.sublet_id, body.sublet_id)
            && Intrinsics.areEqual(this.pictures, body.pictures)
            && Intrinsics.areEqual(this.cover, body.cover)
            && Intrinsics.areEqual(this.picture_uri, body.picture_uri)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order is a contract with Creator.createFromParcel. Any field added, removed or
    // moved here must change in the same position there, or every later read shifts onto the wrong
    // field.
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeInt(this.city_id);
    parcel.writeString(this.community_id);
    parcel.writeString(this.house_number);
    parcel.writeInt(this.property_type);
    parcel.writeInt(this.floor);
    parcel.writeInt(this.total_floor);
    parcel.writeDouble(this.area);
    parcel.writeInt(this.bedrooms);
    parcel.writeDouble(this.price);
    parcel.writeInt(this.living_rooms);
    parcel.writeInt(this.bathrooms);
    parcel.writeString(this.declaration);
    // Each Integer list is written as a count followed by that many ints, the layout the reader's
    // counted loops expect. An empty list writes only a zero count.
    parcel.writeInt(this.room_amenities.size());
    for (Integer amenity : this.room_amenities) {
      parcel.writeInt(amenity);
    }
    parcel.writeInt(this.room_properties.size());
    for (Integer property : this.room_properties) {
      parcel.writeInt(property);
    }
    parcel.writeString(this.sublet_id);
    // String lists use Parcel's own list encoding. For a null picture_uri, writeStringList writes
    // a length of -1, which createStringArrayList reads back as null.
    parcel.writeStringList(this.pictures);
    parcel.writeString(this.cover);
    parcel.writeStringList(this.picture_uri);
  }

  /**
   * Rebuilds a body by reading fields in the order writeToParcel wrote them and then calling the
   * primary constructor, so that constructor's null checks apply to the values read.
   */
  public static final class Creator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkParameterIsNotNull(in, "in");
      int city_id = in.readInt();
      String community_id = in.readString();
      String house_number = in.readString();
      int property_type = in.readInt();
      int floor = in.readInt();
      int total_floor = in.readInt();
      double area = in.readDouble();
      int bedrooms = in.readInt();
      double price = in.readDouble();
      int living_rooms = in.readInt();
      int bathrooms = in.readInt();
      String declaration = in.readString();
      // Reads the count, presizes the list, then counts down to zero, reading one int per element;
      // a count of 0 leaves the list empty. For example, a count of 2 followed by 5 and 9 yields
      // [5, 9].
      int amenityCount = in.readInt();
      ArrayList<Integer> room_amenities = new ArrayList<>(amenityCount);
      for (; amenityCount != 0; amenityCount--) {
        room_amenities.add(Integer.valueOf(in.readInt()));
      }
      int propertyCount = in.readInt();
      ArrayList<Integer> room_properties = new ArrayList<>(propertyCount);
      for (; propertyCount != 0; propertyCount--) {
        room_properties.add(Integer.valueOf(in.readInt()));
      }
      String sublet_id = in.readString();
      ArrayList<String> pictures = in.createStringArrayList();
      String cover = in.readString();
      ArrayList<String> picture_uri = in.createStringArrayList();
      return new PostSubletBody(city_id, community_id, house_number, property_type, floor, total_floor, area,
          bedrooms, price, living_rooms, bathrooms, declaration, room_amenities, room_properties, sublet_id,
          pictures, cover, picture_uri);
    }

    /**
     * Supplies typed arrays for Parcel's array reading; every slot starts as null.
     */
    @Override
    public final Object[] newArray(int size) {
      return new PostSubletBody[size];
    }
  }
}
