/*
 * Collects a reservation request: a contact name and phone number, a planned time held as a long,
 * a description and a room id, all editable through setters. The constructor and the setters keep
 * every string field non-null. The no-argument constructor produces a blank body that the setters
 * can then fill in.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReservationBody {
  private String name;
  private String phone;
  private long plan_time;
  private String description;
  private String room_id;

  public ReservationBody() {
    // Mask 31 sets all five low bits, so the masked constructor substitutes "" for each string and
    // 0L for plan_time. The null arguments passed here are therefore replaced before the null
    // checks run.
    this(null, null, 0L, null, null, 31, null);
  }

  public ReservationBody(String name, String phone, long plan_time,
                         String description, String room_id) {
    super();
    // All four strings are rejected when null; plan_time is a primitive and needs no check.
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(phone, "phone");
    Intrinsics.checkParameterIsNotNull(description, "description");
    Intrinsics.checkParameterIsNotNull(room_id, "room_id");
    this.name = name;
    this.phone = phone;
    this.plan_time = plan_time;
    this.description = description;
    this.room_id = room_id;
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public ReservationBody(String name, String phone, long plan_time, String description, String room_id,
                         int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4, 8 and 0x10 map in order to name, phone, plan_time, description and room_id.
    // For example, mask 3 blanks name and phone but keeps the given plan_time, description and
    // room_id.
    this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : phone, (mask & 4) != 0 ? 0L : plan_time,
        (mask & 8) != 0 ? "" : description, (mask & 0x10) != 0 ? "" : room_id);
  }

  /**
   * Each string setter keeps the non-null rule and reports a null argument as "<set-?>".
   */
  public final void setName(String name) {
    Intrinsics.checkParameterIsNotNull(name, "<set-?>");
    this.name = name;
  }

  public final void setPhone(String phone) {
    Intrinsics.checkParameterIsNotNull(phone, "<set-?>");
    this.phone = phone;
  }

  public final void setPlan_time(long plan_time) {
    this.plan_time = plan_time;
  }

  public final void setDescription(String description) {
    Intrinsics.checkParameterIsNotNull(description, "<set-?>");
    this.description = description;
  }

  public final void setRoom_id(String room_id) {
    Intrinsics.checkParameterIsNotNull(room_id, "<set-?>");
    this.room_id = room_id;
  }

  public String toString() {
    return "ReservationBody(name=" + this.name + ", phone=" + this.phone + ", plan_time="
        + this.plan_time + ", description=" + this.description + ", room_id=" + this.room_id + ")";
  }

  public int hashCode() {
    int result = this.name != null ? this.name.hashCode() : 0;
    result = result * 31 + (this.phone != null ? this.phone.hashCode() : 0);
    // Long.hashCode folds the upper 32 bits of plan_time into the lower 32 bits, so both halves
    // affect the result.
    result = result * 31 + Long.hashCode(this.plan_time);
    result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
    result = result * 31 + (this.room_id != null ? this.room_id.hashCode() : 0);
    return result;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ReservationBody) {
        ReservationBody body = (ReservationBody)other;
        if (Intrinsics.areEqual(this.name, body.name) && Intrinsics.areEqual(this.phone, body.phone) && this.plan_time == body.plan_time && Intrinsics.areEqual(this.description, body.description) && Intrinsics.areEqual(this.room_id, body.room_id)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

}
